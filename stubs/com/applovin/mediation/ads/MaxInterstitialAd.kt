// Stand-in for AppLovin MAX's interstitial ad, which no registry here serves. An ad service: it
// records what it is given and logs it; it loads and shows no ads.
package com.applovin.mediation.ads

import android.app.Activity
import android.util.Log
import com.applovin.sdk.AppLovinSdk

class MaxInterstitialAd(val adUnitId: String, val sdk: AppLovinSdk, val activity: Activity?) {
    val extraParameters = mutableMapOf<String, String?>()
    val localExtraParameters = mutableMapOf<String, Any?>()
    val loads = mutableListOf<Map<String, String?>>()

    init {
        created.add(this)
    }

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }

    fun setLocalExtraParameter(key: String, value: Any?) {
        localExtraParameters[key] = value
    }

    /**
     * No listener is called, unlike AppLovin, whose ad reports each load result to its listener.
     */
    fun loadAd() {
        Log.i("MaxInterstitialAd", "loadAd $adUnitId $extraParameters")
        loads.add(extraParameters.toMap())
    }

    companion object {
        val created = mutableListOf<MaxInterstitialAd>()
    }
}
