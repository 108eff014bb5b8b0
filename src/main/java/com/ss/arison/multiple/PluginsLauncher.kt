/*
 * Supplies the plug-ins layout resource id to the BasePluginsLauncher it extends.
 */
package com.ss.arison.multiple

import com.ss.arison.R

/** The plug-ins launcher: its layout. */
class PluginsLauncher : BasePluginsLauncher() {

    override fun getLayoutId(): Int = R.layout.activity_plugins
}
