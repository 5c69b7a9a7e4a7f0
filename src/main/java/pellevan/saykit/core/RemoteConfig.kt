/*
 * The Gson target for the remote config. Keys absent from the JSON keep the defaults set here:
 * zero, false or null.
 */
package pellevan.saykit.core

/**
 * The remote config as read from its JSON; fields keep the names of the JSON keys.
 */
class RemoteConfig {
    var ads_settings = AdsSettings()
    var runtime = Runtime()

    class AdsSettings {
        var maxsdk_interstitial_floor: Double = 0.0
        var maxsdk_rewarded_floor: Double = 0.0
        var tiktok_id: String? = null
        var tiktok_appId: String? = null
    }

    class Runtime {
        /**
         * debug is an integer switch; RemoteConfigManager.applyConfig passes it to isTrue to turn
         * the debug session on.
         */
        var debug: Int = 0
        var debugMode: Boolean = false
        var hash: String? = null
        var disable_say_catalogue_cache: Int = 0
        var device_power_manager_disabled: Int = 0
        var disable_fb_purchase_manager: Int = 0
        var fb_purchase_iap_revenue: Int = 0
    }
}
