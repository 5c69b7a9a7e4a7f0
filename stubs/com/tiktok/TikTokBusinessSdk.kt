// Stand-in for TikTok's business SDK, which no registry here serves. It is an attribution
// service: it records the configuration it is given and logs it; it talks to no server.
package com.tiktok

import android.content.Context
import android.util.Log

object TikTokBusinessSdk {
    enum class LogLevel { DEBUG }

    class TTConfig(val context: Context) {
        var appId: String? = null
        var ttAppId: String? = null
        var autoIapTrack = false
        var debugMode = false
        var logLevel: LogLevel? = null

        fun setAppId(id: String) = apply { appId = id }
        fun setTTAppId(id: String) = apply { ttAppId = id }
        fun enableAutoIapTrack() = apply { autoIapTrack = true }
        fun openDebugMode() = apply { debugMode = true }
        fun setLogLevel(level: LogLevel) = apply { logLevel = level }
    }

    var config: TTConfig? = null
        private set

    @JvmStatic
    fun initializeSdk(config: TTConfig) {
        Log.i("TikTokBusinessSdk", "initializeSdk appId=${config.appId} ttAppId=${config.ttAppId}")
        this.config = config
    }
}
