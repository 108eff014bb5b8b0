/*
 * A single-method contract for opening the launcher's app drawer.
 */
package com.ss.arison

/** A console that can open an app drawer. */
interface AppDrawerConsole {
    fun openAppDrawer()
}
