/*
 * Holds the SDK's start-up settings as mutable fields with defaults: empty strings for keys and ad
 * unit ids, false for every flag, -1 for overrideAnalyticSegment and null for playerId.
 */
package pellevan.saykit

class SayKitConfig {
    var appKey: String = ""
    var bannerAdUnitId: String = ""
    var interstitialAdUnitId: String = ""
    var rewardedAdUnitId: String = ""
    var attributionConfigUpdate: Boolean = false
    var overrideAnalyticSegment: Int = -1
    var disableAutoBanner: Boolean = false
    var disableAutoBannerTimeouts: Boolean = false
    var customNotificationRequest: Boolean = false
    var disableInterstitial: Boolean = false
    var enableSmartInterstitials: Boolean = false
    var playerId: String? = null
}
