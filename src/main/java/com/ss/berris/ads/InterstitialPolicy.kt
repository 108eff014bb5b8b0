/*
 * Decides whether an interstitial of a given type may be shown. Ad-free builds are refused at
 * once. Otherwise the ad must be enabled by remote config, the user must not be premium, and the
 * whole minutes since its last recorded show must reach the type's configured interval.
 */
package com.ss.berris.ads

import app.config.RemoteConfigHelper
import com.ss.berris.ads.AdTypes.AdProvider
import com.ss.berris.impl.AppPreferences
import com.ss.berris.impl.AppUtils
import com.ss.common.Logger

class InterstitialPolicy {
    companion object Helper {
        fun isInterstitialAvailable(bPref: AppPreferences, interstitialType: Int): Boolean {
            if (AppUtils.isAdFree()) {
                return false
            }
            val remoteConfigHelper = RemoteConfigHelper()
            var lastShowTime = bPref.getLastShowTime(interstitialType)
            // Without a recorded show, the reward interstitial counts as shown the configured minutes ago
            if (lastShowTime == 0L && interstitialType == AdProvider.rewardInterstitialType()) {
                // With an offset of 30, lastShowTime becomes now minus 1,800,000 ms, so the first
                // check sees 30 elapsed minutes.
                lastShowTime = System.currentTimeMillis() - remoteConfigHelper.getInt(RemoteConfigHelper.rewardInterstitialStartOffset) * 60000L
            }
            // Integer division drops partial minutes: 119,999 ms counts as 1 minute.
            val timeDiff = (System.currentTimeMillis() - lastShowTime) / (1000L * 60)
            val interval = AdProvider.getAdIntervalMinutes(interstitialType)

            val isPremium = bPref.isPremium()
            val enabled = AdProvider.isAdEnabled(interstitialType)
            // All three conditions must hold; an interval of 0 lets the ad through whenever the
            // other two hold.
            val available = !isPremium && enabled && timeDiff >= interval
            Logger.d("Interstitial",
                    "ad available: isPremium[$isPremium], type[$interstitialType], enabled[$enabled], length[$timeDiff], interval[$interval] -> $available")
            return available
        }
    }
}
