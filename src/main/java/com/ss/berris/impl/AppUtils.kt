/*
 * Gathers small lookups: the language code of the first configured locale, such as "en", a boolean
 * remote switch, and the stored profile, read through a new AppPreferences on each call.
 */
package com.ss.berris.impl

import android.content.Context
import app.config.RemoteConfigHelper

object AppUtils {

    fun getLanguageCode(context: Context): String = context.resources.configuration.locales[0].language

    /** The remote switch "disabled": while it is on, plug-ins are not suspended and the alarm is quiet. */
    fun isDisabled(): Boolean = RemoteConfigHelper.getInstance().getBoolean("disabled")

    fun getProfile(context: Context): String = AppPreferences(context).getProfile()
}
