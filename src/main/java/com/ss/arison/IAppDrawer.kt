/*
 * Routes showAppDrawer and openAppDrawer to openDrawer, so an implementer writes only that one
 * method.
 */
package com.ss.arison

/** A launcher with an app drawer; each name for opening it opens it with openDrawer. */
interface IAppDrawer : AppDrawerConsole {
    fun openDrawer()

    fun showAppDrawer() = openDrawer()

    override fun openAppDrawer() = openDrawer()
}
