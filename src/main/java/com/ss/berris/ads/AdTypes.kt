/*
 * Turns integer ad-type codes into three kinds of setting: an on/off flag, an ad unit id and a
 * minimum interval in minutes. Each lookup builds a map from type code to a remote config key or a
 * resource string on every call, then reads the value through a fresh RemoteConfigHelper. getAdId
 * reads fixed resource ids for the cn flavor. For other flavors it prefers a remote string keyed
 * by base key plus "_" plus flavor, and falls back to resource ids when that string is empty. A
 * type that a map does not list resolves to an empty key or an empty id.
 */
package com.ss.berris.ads

import android.content.Context
import app.config.RemoteConfigHelper
import com.ss.berris.impl.AppUtils
import com.ss.common.Logger
import com.ss.common.R

/**
 * Of the lookups below, only the two id maps in getAdId list this code; the flag and interval
 * lookups do not.
 */
private const val maxAdType = 100

/**
 * Each code must stay distinct because the codes key the lookup maps: two types sharing a value
 * would collapse into one entry, and the later pair in each mapOf would win.
 */
private const val rewardInterstitialType = 3
private const val goPremiumWindowType = 1
private const val interstitialCnType = 6
private const val vpnStartedType = 4
private const val exitBannerType = 7
private const val windowType = 8
private const val feedWallpaperType = 10
private const val appDrawerType = 12
private const val appOpenType = 13
private const val feedOnEnterType = 14
private const val rewardVideoType = 15
private const val goPremiumBannerType = 16
private const val bannerType = 17
private const val goPremiumType = 18
private const val premiumBannerType = 19
private const val premiumRewardType = 20
private const val windowAdmobType = 21
private const val windowFbType = 22
private const val bannerExitType = 11
private const val goPremiumCnType = 25
private const val premiumRewardAltType = 23
private const val appDrawerCnType = 24

class AdTypes {

    /**
     * The constants are private to this file, so these accessors are how other files read the
     * codes.
     */
    companion object AdProvider {
        fun bannerType() = bannerType
        fun goPremiumType() = goPremiumType
        fun appDrawerCnType() = appDrawerCnType
        fun premiumRewardType() = premiumRewardType
        fun goPremiumCnType() = goPremiumCnType
        fun windowType() = windowType
        fun windowAdmobType() = windowAdmobType
        fun windowFbType() = windowFbType
        fun appOpenType() = appOpenType
        fun rewardVideoType() = rewardVideoType
        fun goPremiumBannerType() = goPremiumBannerType
        fun bannerExitType() = bannerExitType
        fun exitBannerType() = exitBannerType
        fun goPremiumWindowType() = goPremiumWindowType
        fun rewardInterstitialType() = rewardInterstitialType
        fun premiumBannerType() = premiumBannerType
        fun feedWallpaperType() = feedWallpaperType
        fun feedOnEnterType() = feedOnEnterType
        fun appDrawerType() = appDrawerType
        fun vpnStartedType() = vpnStartedType
        fun premiumRewardAltType() = premiumRewardAltType
        fun interstitialCnType() = interstitialCnType
        fun maxAdType() = maxAdType

        /**
         * Types with no entry here fall back to an empty key and pass it to getBoolean, for
         * example vpnStartedType, exitBannerType, windowAdmobType, windowFbType and maxAdType.
         */
        fun isAdEnabled(type: Int): Boolean {
            val remoteConfigHelper = RemoteConfigHelper()
            val key: String = mapOf(
                goPremiumWindowType() to RemoteConfigHelper.enableGoPremiumWindow,
                goPremiumCnType() to RemoteConfigHelper.enableGoPremiumCn,
                rewardInterstitialType() to RemoteConfigHelper.enableRewardInterstitial,
                feedWallpaperType() to RemoteConfigHelper.enableFeedWallpaper,
                bannerExitType() to RemoteConfigHelper.enableBannerExit,
                appDrawerType() to RemoteConfigHelper.enableAppDrawer,
                appOpenType() to RemoteConfigHelper.enableAppOpen,
                premiumBannerType() to RemoteConfigHelper.enableAppOpen,
                rewardVideoType() to RemoteConfigHelper.enableRewardVideo,
                feedOnEnterType() to RemoteConfigHelper.enableFeedOnEnter,
                goPremiumBannerType() to RemoteConfigHelper.enableGoPremiumBanner,
                windowType() to RemoteConfigHelper.enableWindow,
                bannerType() to RemoteConfigHelper.enableBanner,
                premiumRewardType() to RemoteConfigHelper.enablePremiumReward,
                goPremiumType() to RemoteConfigHelper.enableGoPremium
            ).getOrElse(type) { "" }

            return remoteConfigHelper.getBoolean(key)
        }

        /**
         * Pro builds return the pro id unchanged; the list trimming below applies only to the
         * non-pro id.
         */
        private fun goPremiumId(context: Context): String {
            if (AppUtils.isPro()) return context.getString(R.string.ad_id_go_premium_pro)

            val id = context.getString(R.string.ad_id_go_premium)
            if (RemoteConfigHelper().getBoolean(RemoteConfigHelper.notificationAdType)) return id

            // Without the flag, the last id of a ';'-separated list is dropped
            return if (id.split(";").size >= 2)
                // For example, "a;b;c" becomes "a;b" and "a;b" becomes "a", while a value with no
                // ';' is returned as is.
                id.substring(0, id.lastIndexOf(";"))
            else
                id
        }

        /**
         * Picks the pro or regular reward video resource depending on AppUtils.isPro().
         */
        private fun rewardVideoId(context: Context): String {
            return if (AppUtils.isPro()) context.getString(R.string.ad_id_reward_video_pro) else context.getString(R.string.ad_id_reward_video)
        }

        /**
         * Same pro or regular choice as rewardVideoId, for the exit banner resource.
         */
        private fun exitBannerId(context: Context): String {
            return if (AppUtils.isPro()) context.getString(R.string.ad_id_exit_banner_pro) else context.getString(R.string.ad_id_exit_banner)
        }

        /**
         * Ids come from one of three sources, in this order: cn-flavor resources, then a
         * per-flavor remote string, then the default resource map when that remote string is
         * empty.
         */
        fun getAdId(context: Context, type: Int): String {
            // The cn branch never reads remote config. Types it does not list, such as
            // goPremiumCnType, bannerType and rewardVideoType, get an empty id.
            if (AppUtils.isCnFlavor()) {
                return mapOf(
                    goPremiumWindowType() to context.getString(R.string.ad_id_go_premium_cn),
                    rewardInterstitialType() to context.getString(R.string.ad_id_go_premium_cn),
                    feedWallpaperType() to context.getString(R.string.ad_id_go_premium_cn),
                    vpnStartedType() to context.getString(R.string.ad_id_reward_interstitial_cn),
                    interstitialCnType() to context.getString(R.string.ad_id_reward_video_cn),
                    maxAdType() to context.getString(R.string.ad_id_x),
                    exitBannerType() to context.getString(R.string.ad_id_feed_wallpaper_cn),
                    windowType() to context.getString(R.string.ad_id_window_cn),
                    appOpenType() to context.getString(R.string.ad_id_go_premium_cn),
                    bannerExitType() to context.getString(R.string.ad_id_go_premium_cn),
                    appDrawerType() to context.getString(R.string.ad_id_go_premium_cn),
                    feedOnEnterType() to context.getString(R.string.ad_id_feed_on_enter_cn),
                    goPremiumBannerType() to context.getString(R.string.ad_id_go_premium_cn)
                ).getOrElse(type) { "" }
            }

            // The flavor suffix gives each build flavor its own remote key; windowType with flavor
            // "f" reads windowAdId + "_f".
            val flavor = AppUtils.getFlavor(context)
            val remoteConfigHelper = RemoteConfigHelper()
            // Several types share the goPremiumWindowAdId key, so one remote value serves all of
            // them. Types not listed here, such as premiumRewardType, goPremiumType and maxAdType,
            // look up an empty key.
            val key: String = mapOf(
                goPremiumWindowType() to RemoteConfigHelper.goPremiumWindowAdId + "_" + flavor,
                goPremiumCnType() to RemoteConfigHelper.goPremiumCnAdId + "_" + flavor,
                rewardInterstitialType() to RemoteConfigHelper.rewardInterstitialAdId + "_" + flavor,
                feedWallpaperType() to RemoteConfigHelper.goPremiumWindowAdId + "_" + flavor,
                vpnStartedType() to RemoteConfigHelper.vpnStartedAdId + "_" + flavor,
                interstitialCnType() to RemoteConfigHelper.interstitialCnAdId + "_" + flavor,
                exitBannerType() to RemoteConfigHelper.exitBannerAdId + "_" + flavor,
                windowType() to RemoteConfigHelper.windowAdId + "_" + flavor,
                bannerExitType() to RemoteConfigHelper.goPremiumWindowAdId + "_" + flavor,
                appOpenType() to RemoteConfigHelper.goPremiumWindowAdId + "_" + flavor,
                premiumBannerType() to RemoteConfigHelper.goPremiumWindowAdId + "_" + flavor,
                appDrawerType() to RemoteConfigHelper.appDrawerAdId + "_" + flavor,
                rewardVideoType() to RemoteConfigHelper.rewardVideoAdId + "_" + flavor,
                feedOnEnterType() to RemoteConfigHelper.feedOnEnterAdId + "_" + flavor,
                goPremiumBannerType() to RemoteConfigHelper.goPremiumWindowAdId + "_" + flavor,
                bannerType() to RemoteConfigHelper.bannerAdId + "_" + flavor,
                appDrawerCnType() to RemoteConfigHelper.appDrawerCnAdId + "_" + flavor,
                premiumRewardAltType() to RemoteConfigHelper.interstitialCnAdId + "_" + flavor
            ).getOrElse(type) { "" }

            // A non-empty remote value is returned as is and bypasses every resource default
            // below.
            val original = remoteConfigHelper.getString(key)

            // The id is computed and logged on every non-cn call, including calls that end up
            // returning the remote value.
            val goPremiumId = goPremiumId(context)

            Logger.d("AdType", "goPremiumId: $goPremiumId")


            // The fallback map is built in full before the lookup, so every resource string it
            // lists is read on each call. premiumRewardType and goPremiumType have no entry and
            // yield an empty id when their remote string is empty.
            return if (original.isEmpty())
                mapOf(
                    goPremiumWindowType() to goPremiumId,
                    feedWallpaperType() to goPremiumId,
                    goPremiumCnType() to goPremiumId,
                    rewardInterstitialType() to goPremiumId,
                    vpnStartedType() to context.getString(R.string.ad_id_reward_interstitial),
                    interstitialCnType() to rewardVideoId(context),
                    maxAdType() to context.getString(R.string.ad_id_x),
                    exitBannerType() to context.getString(R.string.ad_id_feed_wallpaper),
                    windowType() to context.getString(R.string.ad_id_window),
                    bannerExitType() to goPremiumId,
                    appOpenType() to goPremiumId,
                    premiumBannerType() to goPremiumId,
                    feedOnEnterType() to context.getString(R.string.ad_id_app_drawer),
                    rewardVideoType() to context.getString(R.string.ad_id_app_open),
                    appDrawerType() to exitBannerId(context),
                    goPremiumBannerType() to goPremiumId,
                    bannerType() to context.getString(R.string.ad_id_banner),
                    windowAdmobType() to context.getString(R.string.ad_id_window_admob),
                    windowFbType() to context.getString(R.string.ad_id_window_fb),
                    appDrawerCnType() to context.getString(R.string.ad_id_vpn_started),
                    premiumRewardAltType() to context.getString(R.string.ad_id_reward_video)
                ).getOrElse(type) { "" }
            else original
        }

        /**
         * Types without an entry, such as rewardVideoType, appDrawerType and vpnStartedType, pass
         * an empty key to getInt. Types that share a key here, such as windowAdmobType and
         * windowFbType, get the same interval.
         */
        fun getAdIntervalMinutes(type: Int): Int {
            val remoteConfigHelper = RemoteConfigHelper()
            val key = mapOf(
                goPremiumWindowType() to RemoteConfigHelper.goPremiumWindowInterval,
                premiumBannerType() to RemoteConfigHelper.goPremiumWindowInterval,
                appOpenType() to RemoteConfigHelper.appOpenInterval,
                rewardInterstitialType() to RemoteConfigHelper.rewardInterstitialInterval,
                windowType() to RemoteConfigHelper.windowInterval,
                feedWallpaperType() to RemoteConfigHelper.feedWallpaperInterval,
                goPremiumBannerType() to RemoteConfigHelper.feedWallpaperInterval,
                bannerExitType() to RemoteConfigHelper.bannerExitInterval,
                feedOnEnterType() to RemoteConfigHelper.feedOnEnterInterval,
                premiumRewardType() to RemoteConfigHelper.premiumRewardInterval,
                goPremiumType() to RemoteConfigHelper.goPremiumInterval,
                bannerType() to RemoteConfigHelper.bannerInterval,
                windowAdmobType() to RemoteConfigHelper.windowAdmobInterval,
                windowFbType() to RemoteConfigHelper.windowAdmobInterval

            ).getOrElse(type) { "" }
            return remoteConfigHelper.getInt(key)
        }
    }
}
