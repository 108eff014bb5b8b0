/*
 * Carries the asset path of the chosen font to EventBus subscribers.
 */
package com.ss.arison.events

/** Another console font, by its asset path, was chosen in the settings. */
class FontChangeEvent(private val path: String) {
    fun assetPath(): String = path
}
