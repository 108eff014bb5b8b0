/*
 * Gives the default drawer placement and reads the drawer unit id from remote config under
 * "adIdAppDrawer" plus the placement, so placement 120 reads "adIdAppDrawer120".
 */
package com.ss.berris.ads

import android.content.Context
import app.config.RemoteConfigHelper

/** The drawer's ad placement and its unit id. */
object AdConfig {

    fun defaultDrawerPlacement(): Int = 120

    fun drawerAdUnitId(context: Context, placement: Int): String =
        RemoteConfigHelper.getInstance().getString("adIdAppDrawer$placement")
}
