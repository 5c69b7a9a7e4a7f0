// Stand-in for Google Play services' advertising id client, which no registry here serves.
// Play services are a host this machine lacks: the stand-in reports no id.
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = Info(null, false)
}
