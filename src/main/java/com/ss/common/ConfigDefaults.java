/*
 * Fills a static map once, when the class loads, with typed values: booleans, ints and strings.
 */
package com.ss.common;

import java.util.HashMap;
import java.util.Map;

/** The app's remote config defaults, served until the server sends others. */
public class ConfigDefaults {

    public static final Map<String, Object> remote_config_defaults = new HashMap<>();

    static {
        remote_config_defaults.put("alarm_ignore_on_home_set", true);
        remote_config_defaults.put("drawer_banner_count_0", 3);
        remote_config_defaults.put("drawer_banner_count_1", 3);
        remote_config_defaults.put("drawer_campaign", "");
        remote_config_defaults.put("drawer_ad_style", 0);
        // This key matches what AdConfig.drawerAdUnitId reads at its default placement, 120.
        remote_config_defaults.put("adIdAppDrawer120", "app_drawer");
    }
}
