/*
 * Manages interstitial ad units from the AppLovin MAX SDK. initIfNeeded creates one ad per unit
 * id, starts a coroutine that logs items from the event flow, attaches the Amazon ad fetch result
 * to every ad, and turns off auto-retries when there are several ads. loadNextAd then loads the ad
 * at the current index and records the start time. For the first of several ads, it also attaches
 * the next queued extra value as a parameter. Call initIfNeeded first: until then the list is
 * empty and loadNextAd returns at once.
 */
package pellevan.saykit.core

import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import pellevan.shared.util.asString

internal class InterstitialAds(services: AppContextHolder) : AppEnvironment by services {
    private val events = MutableSharedFlow<Event>()

    /**
     * This flag is set once the ads are built, so later initIfNeeded calls return early instead of
     * adding duplicate ads.
     */
    private var initialized = false
    private val ads = mutableListOf<MaxInterstitialAd>()

    private var index = 0

    private var pendingValue: Float? = null
    private var extraValues: MutableList<Float>? = null

    private var loadStartTime = Duration.ZERO

    fun loadNextAd() {
        val ad = ads.getOrNull(index) ?: return
        // Only the first ad of a multi-ad setup takes a value from the queue. For example, with
        // extraValues [2.0, 1.5] this load sends 2.0 and leaves [1.5]. A null or empty queue
        // leaves pendingValue null and sets no parameter.
        if (index == 0 && ads.size > 1) {
            pendingValue = extraValues?.removeFirstOrNull()
            pendingValue?.let {
                ad.setExtraParameter("jC7Fp", it.asString)
            }
        } else {
            pendingValue = null
        }
        loadStartTime = currentDuration.value
        ad.loadAd()
    }

    suspend fun initIfNeeded(sdk: AppLovinSdk?, amazonAdId: String?, maxAdIds: List<String>?) {
        logger.log("[AdInterstitial][initIfNeeded] amazonAdId=$amazonAdId, maxAdId=$maxAdIds")
        sdk ?: return
        maxAdIds ?: return
        // A null SDK, a null or empty id list, or an earlier successful run all return after the
        // log line without touching any ads.
        if (maxAdIds.isEmpty() || initialized) { return }
        initialized = true
        val activity = ActivityProvider.currentActivity()

        maxAdIds.forEach { maxAdId ->
            ads.add(MaxInterstitialAd(maxAdId, sdk, activity))
        }

        // Collecting a shared flow never finishes on its own, so the loop must not be awaited
        // here, or the Amazon and retry setup below would never run.
        Concurrency.run { eventLoop() }

        if (amazonAdId != null) {
            // Each ad gets the fetch result as a local extra parameter, under a key that tells
            // whether the fetch failed or succeeded.
            val fetchResult = configStore.fetchAmazonAd(amazonAdId)
            when (fetchResult) {
                is AmazonAdError -> ads.forEach { it.setLocalExtraParameter("amazon_ad_error", fetchResult.error) }
                is AmazonAdResponse -> ads.forEach { it.setLocalExtraParameter("amazon_ad_response", fetchResult.response) }
            }
        }

        // Auto-retries are switched off on every ad only when there is more than one unit; a
        // single ad keeps the SDK default.
        if (ads.size > 1) {
            ads.forEach {
                it.setExtraParameter("disable_auto_retries", "true")
            }
        }
    }

    private suspend fun eventLoop() {
        events.collect { event -> logger.log("[AdInterstitial][event] $event") }
    }

    sealed class Event {}
}
