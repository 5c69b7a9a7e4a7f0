package pellevan.saykit.core

import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pellevan.saykit.LibraryTest

class InterstitialAdsTest : LibraryTest() {
    @Test
    fun initCreatesOneAdPerUnitAndSlotZeroSendsTheQueuedValue() {
        MaxInterstitialAd.created.clear()
        val ads = AppServices.interstitialAds
        runBlocking { ads.initIfNeeded(AppLovinSdk(), "amazon", null) }
        runBlocking { ads.initIfNeeded(AppLovinSdk(), "amazon", emptyList()) }
        assertEquals(0, MaxInterstitialAd.created.size)

        runBlocking { ads.initIfNeeded(AppLovinSdk(), "amazon", listOf("a", "b")) }
        runBlocking { ads.initIfNeeded(AppLovinSdk(), "amazon", listOf("c")) }
        val created = MaxInterstitialAd.created
        assertEquals(listOf("a", "b"), created.map { it.adUnitId })
        for (ad in created) {
            assertEquals("Amazon ads are not available", ad.localExtraParameters["amazon_ad_error"])
            assertEquals("true", ad.extraParameters["disable_auto_retries"])
        }

        ads.queueExtraValues(listOf(0.5f, 0.75f))
        ads.loadNextAd()
        ads.loadNextAd()
        assertEquals(listOf("0.5", "0.75"), created[0].loads.map { it["jC7Fp"] })
    }
}
