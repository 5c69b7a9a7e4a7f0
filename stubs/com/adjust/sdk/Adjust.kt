// Stand-in for the Adjust attribution SDK, which no registry here serves. It records the events
// and push token it is given and logs them; it talks to no server.
package com.adjust.sdk

import android.content.Context
import android.util.Log

object Adjust {
    val events = mutableListOf<AdjustEvent>()

    var pushToken: String? = null
        private set

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        Log.i("Adjust", "trackEvent ${event.eventToken}")
        events.add(event)
    }

    @JvmStatic
    fun setPushToken(token: String, context: Context) {
        Log.i("Adjust", "setPushToken $token")
        pushToken = token
    }
}
