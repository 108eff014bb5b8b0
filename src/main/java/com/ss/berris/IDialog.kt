/*
 * Declares a single factory method that returns a Dialog.
 */
package com.ss.berris

import android.app.Dialog

/** Makes the dialogs that the launcher shows. */
interface IDialog {
    fun createDialog(): Dialog
}
