/*
 * Checks interstitial setup against the test's MaxInterstitialAd, which records each created
 * instance and each load.
 */
package pellevan.saykit.core

import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import pellevan.saykit.LibraryTest

class InterstitialAdsTest : LibraryTest() {
    @Test
    fun initCreatesOneAdPerUnitAndALoadWithNoQueuedValueSendsNone() {
        MaxInterstitialAd.created.clear()
        val ads = AppServices.interstitialAds
        // Null and empty unit lists create nothing.
        runBlocking { ads.initIfNeeded(AppLovinSdk(), "amazon", null) }
        runBlocking { ads.initIfNeeded(AppLovinSdk(), "amazon", emptyList()) }
        assertEquals(0, MaxInterstitialAd.created.size)

        runBlocking { ads.initIfNeeded(AppLovinSdk(), "amazon", listOf("a", "b")) }
        // Once ads exist, a second non-empty list is ignored, so c is never created.
        runBlocking { ads.initIfNeeded(AppLovinSdk(), "amazon", listOf("c")) }
        val created = MaxInterstitialAd.created
        assertEquals(listOf("a", "b"), created.map { it.adUnitId })
        for (ad in created) {
            assertEquals("Amazon ads are not available", ad.localExtraParameters["amazon_ad_error"])
            assertEquals("true", ad.extraParameters["disable_auto_retries"])
        }

        ads.loadNextAd()
        assertEquals(1, created[0].loads.size)
        // The first ad gets one load, and its parameters do not include the key checked here.
        assertFalse(created[0].loads[0].containsKey("jC7Fp"))
    }
}
