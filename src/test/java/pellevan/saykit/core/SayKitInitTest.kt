/*
 * Tests the start-up steps of init. An app key with no bundled config makes init throw after one
 * warning and before app_start. A stored config that fails to parse gives way to the bundled
 * asset. The app and SDK versions are saved on the first init and tracked as app_update and
 * version_update when a later init finds them changed.
 */
package pellevan.saykit.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import pellevan.saykit.LibraryTest
import pellevan.saykit.SayKitConfig
import pellevan.saykit.initSdk
import pellevan.saykit.tracked

class SayKitInitTest : LibraryTest() {
    @Test
    fun configThatCannotBeLoadedStopsInit() {
        val noAsset = SayKitConfig().apply { appKey = "none" }
        val error = assertThrows(IllegalStateException::class.java) { initSdk(noAsset) }
        assertEquals("Remote config not initialized", error.message)
        // One sk_warning and no app_start show that init stopped before the app was started.
        assertEquals(1, tracked("sk_warning").size)
        assertTrue(tracked("app_start").isEmpty())
    }

    @Test
    fun storedConfigThatDoesNotParseFallsBackToTheAsset() {
        AppServices.remoteConfigManager.configFile("demo", "1.0").writeText("{not json")
        initSdk()
        // Only the embedded source is loaded and its hash h1 is in use, so the unparseable file
        // gave no config_loaded event.
        assertEquals(listOf("embedded"), tracked("config_loaded").map { it.fields["extraA"] })
        assertEquals("h1", AppServices.remoteConfigManager.remoteConfig.runtime.hash)
    }

    @Test
    fun versionsAreRecordedFirstAndTrackedWhenTheyChange() {
        initSdk()
        assertEquals("1.0.1", PrefsStore.getString(AnalyticsEvent.PREFS_APP_VERSION_KEY))
        assertEquals(SayKitVersionInfo.versionName, PrefsStore.getString(AnalyticsEvent.PREFS_SDK_VERSION_KEY))
        // On the first init the versions are only recorded; no update is tracked.
        assertTrue(tracked("app_update").isEmpty() && tracked("version_update").isEmpty())

        // Putting older values into the store makes the next init see both versions as changed.
        PrefsStore.put(AnalyticsEvent.PREFS_APP_VERSION_KEY, "0.9.5")
        PrefsStore.put(AnalyticsEvent.PREFS_SDK_VERSION_KEY, "0.1")
        initSdk()
        // app_update carries the old app version in extra1 and the new one in extra2;
        // version_update carries the old SDK version.
        assertEquals("0.9.5" to "1.0.1", tracked("app_update").single().let { it.fields["extra1"] to it.fields["extra2"] })
        assertEquals("0.1", tracked("version_update").single().fields["extra1"])
        assertEquals("1.0.1", PrefsStore.getString(AnalyticsEvent.PREFS_APP_VERSION_KEY))
    }
}
