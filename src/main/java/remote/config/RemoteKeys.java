/*
 * Returns fixed remote config key names. The banner key is completed by appending a banner type,
 * so type 0 gives drawer_banner_count_0.
 */
package remote.config;

/** Names of remote config parameters. */
public class RemoteKeys {

    /** Followed by a banner type: how many times that drawer banner may show. */
    public static String bannerKeyPrefix() {
        return "drawer_banner_count_";
    }

    /** The campaign shown in the app drawer. */
    public static String drawerCampaignKey() {
        return "drawer_campaign";
    }

    /** The style the drawer ad is rendered in. */
    public static String drawerAdKey() {
        return "drawer_ad_style";
    }
}
