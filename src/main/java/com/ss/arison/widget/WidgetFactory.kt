/*
 * Turns a stored wallpaper number into a widget, building a new instance on each call. Many
 * numbers share a widget class and differ only in the drawable passed in. The same drawable can
 * also back different classes, as with 15 and 23.
 */
package com.ss.arison.widget

import com.ss.aris.open.widget.ArisWidget
import com.ss.arison.DrawableIds
import com.ss.arison.console.BackgroundWidget
import com.ss.arison.console.CircleWidget
import com.ss.arison.console.DefaultWidget
import com.ss.arison.console.DualImageWidget
import com.ss.arison.console.GlobeHudWidget
import com.ss.arison.console.GridWidget
import com.ss.arison.console.ImageWidget
import com.ss.arison.console.MapWidget
import com.ss.arison.console.PlanetWidget
import com.ss.arison.console.RadarWidget
import com.ss.arison.console.SplitWidget
import com.ss.arison.console.StarWidget
import com.ss.arison.console.TerminalWidget

object WidgetFactory {
    fun createWidget(wallpaper: Int): ArisWidget {
        // Example: createWidget(9) returns MapWidget(DrawableIds.world_map2). Number 6 has no
        // branch, so it falls to the else case with negatives and anything above 40, giving
        // DefaultWidget.
        return when (wallpaper) {
            0 -> DefaultWidget()
            1 -> FileSystemWidget()
            2 -> CircleWidget()
            3 -> MapWidget(DrawableIds.world_map)
            4 -> GridWidget()
            5 -> BackgroundWidget(DrawableIds.background_ironman_1)
            7 -> StarWidget()
            8 -> MapWidget(DrawableIds.world_map1)
            9 -> MapWidget(DrawableIds.world_map2)
            10 -> MapWidget(DrawableIds.world_map4)
            11 -> PlanetWidget()
            12 -> SplitWidget()
            13 -> TerminalWidget()
            14 -> RadarWidget()
            // 15 and 16 pair a background drawable with a profile drawable.
            15 -> DualImageWidget(DrawableIds.batman_suite_widget2, DrawableIds.profile_bane)
            16 -> DualImageWidget(DrawableIds.background_black_panther, DrawableIds.profile_killmonger)
            17 -> BackgroundWidget(DrawableIds.background_ironman_2)
            18 -> BackgroundWidget(DrawableIds.background_ironman_3)
            19 -> BackgroundWidget(DrawableIds.background_ironman_5)
            20 -> BackgroundWidget(DrawableIds.background_ironman_7)
            21 -> BackgroundWidget(DrawableIds.background_ironman_8)
            22 -> BackgroundWidget(DrawableIds.background_ironman_9)
            23 -> BackgroundWidget(DrawableIds.batman_suite_widget2)
            24 -> BackgroundWidget(DrawableIds.background_black_panther)
            25 -> GlobeHudWidget(DrawableIds.background_hud_1)
            26 -> GlobeHudWidget(DrawableIds.background_hud_3)
            27 -> GlobeHudWidget(DrawableIds.background_hud_4)
            28 -> GlobeHudWidget(DrawableIds.background_hud_5)
            29 -> GlobeHudWidget(DrawableIds.background_hud_6)
            30 -> GlobeHudWidget(DrawableIds.background_hud_7)
            // The only hud drawable handed to ImageWidget rather than GlobeHudWidget.
            31 -> ImageWidget(DrawableIds.background_hud_8)
            32 -> GlobeHudWidget(DrawableIds.background_hud_9)
            33 -> GlobeHudWidget(DrawableIds.background_hud_10)
            34 -> MapWidget(DrawableIds.world_map5)
            35 -> MapWidget(DrawableIds.world_map6)
            36 -> MapWidget(DrawableIds.world_map7)
            37 -> MapWidget(DrawableIds.world_map8)
            38 -> MapWidget(DrawableIds.world_map9)
            39 -> MapWidget(DrawableIds.world_map10)
            40 -> MapWidget(DrawableIds.world_map11)
            else -> DefaultWidget()
        }
    }
}
