/*
 * Both flags always answer false.
 */
package com.ss.berris.impl

/** The build's flags. */
object AppFlags {
    fun isRateUsDisabled(): Boolean = false

    fun isUnrestricted(): Boolean = false
}
