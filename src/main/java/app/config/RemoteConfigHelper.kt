/*
 * Reads Firebase Remote Config values as booleans, ints and strings, with per-language overrides
 * for some reads. The first call to any read method or to fetchConfig sets the fetch interval and
 * in-app defaults and starts a fetch-and-activate, none of which is awaited. Reads made before
 * that fetch completes therefore see the in-app defaults or values activated earlier. The regional
 * readers try the key with an underscore and the language code appended, then the bare key, and
 * fall back to the caller's default when both are empty or cannot be parsed. The companion object
 * creates one shared helper on demand and returns fixed key strings and a few constant values.
 */
package app.config

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ss.berris.impl.AppUtils
import com.ss.common.ConfigDefaults

class RemoteConfigHelper {

    /**
     * Holds the Firebase instance once getRemoteConfig has run; while it is null, no settings,
     * defaults or fetch have been applied by this helper.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Every read method goes through here, so the first read of any kind also triggers the setup
     * and the fetch. Later calls skip the null branch and return the stored instance unchanged, so
     * the settings and defaults are applied at most once per helper.
     */
    private fun getRemoteConfig(): FirebaseRemoteConfig? {
        if (null == remoteConfig) {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            // A one-hour minimum interval means a fetch requested within 3600 seconds of the last
            // successful one is served from the cached values instead of the network.
            remoteConfig?.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
            )
            // Installs the bundled defaults so that keys the server has not sent still resolve to
            // in-app values. The call runs asynchronously and is not awaited.
            remoteConfig?.setDefaultsAsync(ConfigDefaults.remote_config_defaults)
            // Returns a Task that is not awaited or observed, so this method returns before new
            // values are activated and a failed fetch goes unnoticed here.
            remoteConfig?.fetchAndActivate()
        }
        return remoteConfig
    }

    /**
     * Resolves a boolean with a per-language override. With name "foo" and a language code of
     * "de", the key "foo_de" is read first and "foo" only if that is empty. A missing key yields
     * an empty string from Remote Config, which leads to the default.
     */
    fun getRegionalBoolean(context: Context, name: String, default: Boolean): Boolean {
        val langCode = AppUtils.getLanguageCode(context)
        // The Elvis fallback to an empty string makes a null config behave the same as a missing
        // key.
        var str: String = getRemoteConfig()?.getString("${name}_$langCode") ?: ""
        // An empty string is treated as "not set", so an override configured as an empty value
        // never masks the bare key.
        if (str.isEmpty()) {
            str = getRemoteConfig()?.getString(name) ?: ""
        }
        var result = default
        if (str.isNotEmpty()) {
            try {
                // toBooleanStrict accepts only the exact text "true" or "false" and throws
                // otherwise. Lowercasing first lets "TRUE" or "False" through, but values such as
                // "1", "yes" or " true" with a space throw and leave the default in place.
                result = str.lowercase().toBooleanStrict()
            } catch (e: Exception) {
                // keep the default on malformed values
            }
        }
        return result
    }

    /**
     * Relies on Remote Config's own conversion, which returns false for a missing key or an
     * unrecognised value. There is no language lookup and no caller-supplied default here.
     */
    fun getBoolean(name: String): Boolean {
        return getRemoteConfig()?.getBoolean(name) ?: false
    }

    /**
     * Follows the same lookup order as getRegionalBoolean: the language-specific key first, then
     * the bare key, then the default.
     */
    fun getRegionalInt(context: Context, name: String, default: Int): Int {
        val langCode = AppUtils.getLanguageCode(context)
        var str: String = getRemoteConfig()?.getString("${name}_$langCode") ?: ""
        if (str.isEmpty()) {
            str = getRemoteConfig()?.getString(name) ?: ""
        }
        var result = default
        if (str.isNotEmpty()) {
            try {
                // toInt throws on decimals such as "3.5", on surrounding spaces, and on numbers
                // outside the Int range, so all of these yield the caller's default rather than a
                // clamped value.
                result = str.toInt()
            } catch (e: Exception) {
                // keep the default on malformed values
            }
        }
        return result
    }

    fun getInt(name: String): Int {
        // Remote Config stores numbers as Long, and toInt keeps only the low 32 bits. A value of
        // 4294967297 becomes 1, and a missing key gives 0.
        return getRemoteConfig()?.getLong(name)?.toInt() ?: 0
    }

    /**
     * A missing key yields an empty string. Callers cannot tell that apart from a value
     * deliberately set to empty.
     */
    fun getString(name: String): String {
        return getRemoteConfig()?.getString(name) ?: ""
    }

    /**
     * Only forces the one-time setup and fetch in getRemoteConfig. After the first call it does
     * nothing, so it cannot be used to request a refetch.
     */
    fun fetchConfig() {
        getRemoteConfig()
    }

    /**
     * Besides the shared helper, the companion returns fixed key strings, plus a few Int or
     * Boolean constants that are not keys.
     */
    companion object {

        /**
         * Created on first use by getInstance and kept for the life of the process, so every
         * caller shares one lazily configured Firebase reference.
         */
        private var instance: RemoteConfigHelper? = null

        /**
         * Construction does no Firebase work; setup waits until the returned helper performs its
         * first read or fetchConfig.
         */
        fun getInstance(): RemoteConfigHelper {
            if (null == instance) {
                instance = RemoteConfigHelper()
            }
            return instance!!
        }

        /**
         * Each of these getters returns a constant key name. The config is looked up by this exact
         * string, including case and underscores, so changing a returned value changes which
         * remote entry is read.
         */
        fun getShouldDisplayAdNotEarningPts(): String {
            return "should_display_ad_not_earning_pts"
        }

        fun getCampaignBanner4(): String {
            return "campaign_banner4"
        }

        fun getCampaignBannerHCpm4(): String {
            return "campaign_banner_h_cpm4"
        }

        fun getCampaignInterstitial3(): String {
            return "campaign_interstitial3"
        }

        fun getAdIdBanner20(): String {
            return "adIdBanner20"
        }

        fun getAdIdExitBanner2(): String {
            return "adIdExitBanner2"
        }

        fun getAdIdAppOpen2(): String {
            return "adIdAppOpen2"
        }

        fun getAdIdAppDrawer120(): String {
            return "adIdAppDrawer120"
        }

        fun getAdIdWindow20(): String {
            return "adIdWindow20"
        }

        fun getAdBannerMaxVisible(): String {
            return "ad_banner_max_visible"
        }

        fun getAdWindowMaxVisible2(): String {
            return "ad_window_max_visible2"
        }

        fun getAdWindowReload(): String {
            return "ad_window_reload"
        }

        fun getAdWindowReload2(): String {
            return "ad_window_reload2"
        }

        fun getAdBannerReload(): String {
            return "ad_banner_reload"
        }

        fun getAdBannerReload2(): String {
            return "ad_banner_reload2"
        }

        fun getAdFeedReloadMethod(): String {
            return "ad_feed_reload_method"
        }

        fun getAdFeedReloadMethod2(): String {
            return "ad_feed_reload_method2"
        }

        fun getAdGapBanner(): String {
            return "ad_gap_banner"
        }

        fun getAdGapExitInterstitial(): String {
            return "adGapExitInterstitial"
        }

        fun getAdEnabledConfigTheme(): String {
            return "adEnabledConfigTheme"
        }

        fun getAdEnabledApplyTheme(): String {
            return "adEnabledApplyTheme"
        }

        fun getAdEnabledRateUs(): String {
            return "adEnabledRateUs"
        }

        fun getAdGapGoPremium(): String {
            return "adGapGoPremium"
        }

        fun getGpaaOffset(): String {
            return "gpaa_offset"
        }

        fun getPushDefaultIcon(): String {
            return "push_default_icon"
        }

        fun getPushApplyNow(): String {
            return "push_apply_now"
        }

        fun getGoPremiumAfterArisPageAd(): String {
            return "goPremiumAfterArisPageAd"
        }

        fun getAdIdRateUs(): String {
            return "adIdRateUs"
        }

        fun getRewardedNotEnabled(): String {
            return "rewarded_not_enabled"
        }

        fun getAdBannerReloadMethod(): String {
            return "ad_banner_reload_method"
        }

        fun getAdBannerReloadMethod2(): String {
            return "ad_banner_reload_method2"
        }

        fun getTooManyAdsCurrencies(): String {
            return "to_many_ads_currencies"
        }

        /**
         * Returns a fixed number rather than a key name, so it should not be passed to the read
         * methods.
         */
        fun getHoursInDay(): Int {
            return 24
        }

        fun getPipeColors(): String {
            return "pipe_colors"
        }

        fun getUseIntAd4Reward(): String {
            return "use_int_ad_4_reward"
        }

        fun getDisplayCountDown(): String {
            return "displayCountDown"
        }

        fun getDisplayPushHomeSet(): String {
            return "displayPushHomeSet"
        }

        fun getDisplaySetDefaultHomeDialog(): String {
            return "displaySetDefaultHomeDialog"
        }

        fun getAdGapOnResume(): String {
            return "adGapOnResume"
        }

        fun getAdGapArisOnResume(): String {
            return "adGapArisOnResume"
        }

        fun getDisplayEarnPointsDialog(): String {
            return "displayEarnPointsDialog"
        }


        fun getAdEnabledOnResume(): String {
            return "adEnabledOnResume"
        }

        fun getBannerAdEnabled6(): String {
            return "banner_ad_enabled6"
        }

        fun getForceDisplayWhenNotReady(): String {
            return "forceDisplayWhenNotReady"
        }

        fun getAdIdWallpaperFeed(): String {
            return "adIdWallpaperFeed"
        }

        fun getBRewardFailedCp(): String {
            return "b_reward_failed_cp"
        }

        fun getMemoryCleanInterval(): String {
            return "memory_clean_interval"
        }

        fun getAdIdVpnStarted(): String {
            return "adIdVPNStarted"
        }

        fun getAdEnabledHomeConfig(): String {
            return "adEnabledHomeConfig"
        }

        fun getRemoveAdPeriodHour(): String {
            return "remove_ad_period_hour"
        }

        fun getDisableLoginGoVip(): String {
            return "disableLoginGoVIP"
        }

        fun getBEp2Premium(): String {
            return "bEP2premium"
        }

        fun getApplyInCpToWatch(): String {
            return "apply_in_cp_to_watch"
        }

        fun getHasReceivedRemoteConfig(): String {
            return "has_received_remote_config"
        }

        fun getMinsToWatchRewardVideo(): String {
            return "minsToWatchRewardVideo"
        }

        fun getCampaignRewardFailed(): String {
            return "campaign_reward_failed"
        }

        fun getAdIdGoPremium20(): String {
            return "adIdGoPremium20"
        }

        fun getAdIdRewardedVideo20(): String {
            return "adIdRewardedVideo20"
        }

        fun getRewardedAdAsFreeMethod(): String {
            return "rewarded_ad_as_free_method"
        }

        fun getGoPremiumAdEnabled6(): String {
            return "go_premium_ad_enabled6"
        }

        fun getGoldToPremium(): String {
            return "goldToPremium"
        }

        fun getApplyThemeFreeMax(): String {
            return "apply_theme_free_max"
        }

        fun getShowFreeMethodMax3(): String {
            return "show_free_method_max3"
        }

        fun getMaxDisplayDrawerType(): String {
            return "maxDisplayDrawerType"
        }

        fun getShowSetHomeMax2(): String {
            return "show_set_home_max2"
        }

        fun getShowRateUsMax2(): String {
            return "show_rate_us_max2"
        }

        fun getAdGapBannerCampaign(): String {
            return "ad_gap_banner_campaign"
        }

        fun getFreeTrailMin(): String {
            return "free_trail_min"
        }

        fun getHasPaidThemes(): String {
            return "has_paid_themes"
        }

        fun getShowPTutorialOnStart(): String {
            return "show_p_tutorial_on_start"
        }

        fun getKeyboardAsDfLangs(): String {
            return "keyboard_as_df_langs"
        }

        fun getServerWallpaperPrefix(): String {
            return "server_wallpaper_prefix"
        }

        fun getProConfigurable(): String {
            return "pro_configurable"
        }

        fun getShowQuitDialog(): String {
            return "show_quit_dialog"
        }

        fun getNotificationAdType(): String {
            return "notification_ad_type"
        }

        fun getLoadBannerOnFClosed(): String {
            return "load_banner_on_f_closed"
        }

        fun getIsConfigAvailable(): String {
            return "is_config_available"
        }

        fun getAdGapWindowReload2(): String {
            return "ad_gap_window_reload2"
        }

        fun getAdGapWindowAdfb(): String {
            return "ad_gap_window_adfb"
        }

        fun getAdGapBannerReload(): String {
            return "ad_gap_banner_reload"
        }

        /**
         * The returned key is "get_rewards", not the method name without its prefix. Match the
         * string itself when searching the server configuration.
         */
        fun getRewards(): String {
            return "get_rewards"
        }

        fun getWppAppPkgName(): String {
            return "wppAppPkgName"
        }

        fun getUseLargeNativeBanner(): String {
            return "use_large_native_banner"
        }

        fun getShouldLockConsole(): String {
            return "should_lock_console"
        }

        fun getAlwaysUseSystemNotification(): String {
            return "always_use_system_notification"
        }

        fun getShowBootLog(): String {
            return "showBootLog"
        }

        fun getBEp4Premium(): String {
            return "bEP4premium"
        }

        fun getCountToLockWidget(): String {
            return "count_to_lock_widget"
        }

        fun getSetHomeInSetting(): String {
            return "set_home_in_setting"
        }

        fun getSetHomeToUnlockPlugin1st(): String {
            return "set_home_to_unlock_plugin_1st"
        }

        fun getResumeAdFreezeMinute(): String {
            return "resumeAdFreezeMinute"
        }

        fun getApplyThemeStrategy(): String {
            return "apply_theme_strategy"
        }

        fun getLoginRequiredGoVip(): String {
            return "loginRequiredGoVIP"
        }

        fun getCEp4Premium(): String {
            return "cEP4premium"
        }

        fun getShowAdOnResume(): String {
            return "show_ad_on_resume"
        }

        fun getAlarmGapInHours(): String {
            return "alarm_gap_in_hours"
        }

        fun getGoPremiumOnWidgetMethod(): String {
            return "goPremiumOnWidgetMethod"
        }

        fun getAdGapPreviewCampaign(): String {
            return "ad_gap_preview_campaign"
        }

        /**
         * The returned key carries a trailing 2 that the method name lacks. Callers read
         * "adEnabledExitBanner2".
         */
        fun getAdEnabledExitBanner(): String {
            return "adEnabledExitBanner2"
        }

        fun getAdEnabledResumeArisPage(): String {
            return "adEnabledResumeArisPage"
        }

        fun getTutorialBlogList(): String {
            return "tutorial_blog_list"
        }

        fun getUsePreviewCampaign(): String {
            return "use_preview_campaign"
        }

        fun getPreviewTheme(): String {
            return "preview_theme"
        }

        fun getTutorialDefaultHome2(): String {
            return "tutorial_default_home2"
        }

        fun getItManualTimeout(): String {
            return "itManualTimeout"
        }

        fun getItTimeoutMs(): String {
            return "itTimeoutMS"
        }

        fun getAdIdOnResume6(): String {
            return "adIdOnResume6"
        }

        /**
         * Returns a fixed Int rather than a key name, like getHoursInDay.
         */
        fun getDefaultCode(): Int {
            return 1
        }

        fun getAdEnabledExitInterstitial(): String {
            return "adEnabledExitInterstitial"
        }

        fun getWindowAdEnabled6(): String {
            return "window_ad_enabled6"
        }

        fun getWidgetFreeMethodMax(): String {
            return "widget_free_method_max"
        }

        fun getGoPremiumAfterAdsMax(): String {
            return "go_premium_after_ads_max"
        }

        fun getCampaignConfig(): String {
            return "campaign_config"
        }

        fun getCampaignStore(): String {
            return "campaign_store"
        }

        fun getCampaignAppDrawer(): String {
            return "campaign_app_drawer"
        }

        fun getAlarmIgnoreOnHomeSet(): String {
            return "alarm_ignore_on_home_set"
        }

        fun getAdAppDrawer(): String {
            return "app_drawer_ad_type"
        }

        /**
         * As with the exit-banner getter, the returned key ends in 2 while the method name does
         * not.
         */
        fun getAdEnabledAppOpen(): String {
            return "adEnabledAppOpen2"
        }

        fun getAdGapApplyTheme(): String {
            return "adGapApplyTheme"
        }

        fun getAlarm2ThemeIds(): String {
            return "alarm2_theme_ids"
        }

        fun getAdGapAppDrawer(): String {
            return "adGapAppDrawer"
        }

        fun getLoginToUnlockPlugins(): String {
            return "login_to_unlock_plugins"
        }

        fun getCEp2Premium2(): String {
            return "cEP2premium2"
        }

        fun getMemoryWidgetBling(): String {
            return "memory_widget_bling"
        }

        fun getLockConfigEnabled(): String {
            return "lock_config_enabled"
        }

        fun getRestoreThemeVipCancelled(): String {
            return "restore_theme_vip_cancelled"
        }

        fun getGoPremiumAfterAdsGap(): String {
            return "go_premium_after_ads_gap"
        }

        fun getEpAutoApply(): String {
            return "ep_auto_apply"
        }

        fun getAdGapWindow2(): String {
            return "ad_gap_window2"
        }

        fun getTutorialV2(): String {
            return "tutorial_v2"
        }

        fun getHasSubscription(): String {
            return "has_subscription"
        }

        fun getUnlockPluginPremium1st(): String {
            return "unlock_plugin_premium_1st"
        }

        fun getHourToDisplayUnlock(): String {
            return "hour_to_display_unlock"
        }

        fun getUnlockAdNotLoaded(): String {
            return "unlock_ad_not_loaded"
        }

        fun getUpdateEnabled(): String {
            return "update_enabled"
        }

        fun getUpdateMax(): String {
            return "update_max"
        }

        fun getUpdateUrlPkg(): String {
            return "update_url_pkg"
        }

        fun getUpdateUrlCancellable(): String {
            return "update_url_cancellable"
        }

        fun getAdIdRewardInterstitial20(): String {
            return "adIdRewardInterstitial20"
        }

        fun getItAdFailToUpdate(): String {
            return "it_ad_fail_to_update"
        }

        fun getAdFailToUpdateUrls(): String {
            return "ad_fail_to_update_urls"
        }

        fun getItAdHasBaseEcpm(): String {
            return "itAdHasBaseEcpm"
        }

        /**
         * The returned string ends with an underscore, unlike the other keys. If used as-is, it is
         * looked up with that trailing character.
         */
        fun getWatchAdOnDismiss(): String {
            return "watchAd_on_dismiss_"
        }

        fun getAlwaysReloadInterstitialAd(): String {
            return "always_reload_interstitial_ad"
        }

        fun getThemeKeyboardLocked2(): String {
            return "theme_keyboard_locked2"
        }

        fun getAdEnabledAppDrawer2(): String {
            return "adEnabledAppDrawer2"
        }

        fun getPreviewWidget(): String {
            return "preview_widget"
        }

        fun getAdEnabledBannerCampaign(): String {
            return "adEnabledBannerCampaign"
        }

        /**
         * Returns a constant false, which is not a key. It matches what getBoolean yields for a
         * missing key.
         */
        fun getDefaultBoolean(): Boolean {
            return false
        }

        fun getRewardAsFreeMethod(): String {
            return "reward_as_free_method"
        }

        fun getDisplayOriginalPrice(): String {
            return "displayOriginalPrice"
        }

        /**
         * Like the other getters, this only returns a key name. How the value is read, whether by
         * language or as a plain boolean, int or string, is up to the caller's choice of read
         * method.
         */
        fun getForceShowAdWhenLoaded(): String {
            return "force_show_ad_when_loaded"
        }
    }
}
