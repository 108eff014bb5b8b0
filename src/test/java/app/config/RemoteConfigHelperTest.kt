/*
 * Checks RemoteConfigHelper under Robolectric. The plain getters fall back to the app defaults,
 * and for an absent key to zero or false. The regional getters read the _en-suffixed key first,
 * then the plain key, then the caller's default, and return that default for an unparsable value.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ss.common.ConfigDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun readsTheAppDefaultsThroughTheStandIn() {
        val helper = RemoteConfigHelper()
        // The app default for this key reads true even though the caller passes false as default.
        assertTrue(helper.getRegionalBoolean(context, RemoteConfigHelper.getAlarmIgnoreOnHomeSet(), false))
        // This key is RemoteKeys.bannerKeyPrefix() followed by banner type 0.
        assertEquals(3, helper.getInt("drawer_banner_count_0"))
        assertEquals("app_drawer", helper.getString("adIdAppDrawer120"))
        // An absent key reads as 0 from getInt and as false from getBoolean.
        assertEquals(0, helper.getInt("no_such_key"))
        assertFalse(helper.getBoolean("no_such_key"))
    }

    @Test
    fun regionalLookupOrderAndUnparsableValues() {
        val helper = RemoteConfigHelper()
        helper.fetchConfig()
        val config = FirebaseRemoteConfig.getInstance()
        // Adding the test map to the app defaults keeps every default key and adds or overrides
        // only these six.
        config.setDefaultsAsync(ConfigDefaults.remote_config_defaults + mapOf(
            "flag_en" to "false", "flag" to "true", "plain" to "true", "count_en" to "7", "count" to "1", "bad" to "1.5"))
        config.fetchAndActivate()

        // flag_en, false, wins over flag, true; plain has no suffixed key, so its own value is
        // used.
        assertFalse(helper.getRegionalBoolean(context, "flag", true))
        assertTrue(helper.getRegionalBoolean(context, "plain", false))
        assertTrue(helper.getRegionalBoolean(context, "missing", true))
        // count_en, 7, wins over count, 1.
        assertEquals(7, helper.getRegionalInt(context, "count", 0))
        // The value 1.5 does not parse as an int, so the caller's default of 5 comes back.
        assertEquals(5, helper.getRegionalInt(context, "bad", 5))
        assertEquals(9, helper.getRegionalInt(context, "missing", 9))
    }
}
