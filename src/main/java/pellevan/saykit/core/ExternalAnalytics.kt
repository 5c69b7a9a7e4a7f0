/*
 * Groups an analytics object, reached through firebase, with a purchase list. Both keep their
 * entries in memory in call order, so they can be read back later.
 */
package pellevan.saykit.core

import android.os.Bundle
import android.util.Log

/**
 * Stand-in for the outside analytics services (Firebase Analytics, Facebook), which this build
 * does not have: it records and logs what it is given and sends nothing.
 */
object ExternalAnalytics {
    class Analytics {
        /**
         * Entries are appended in call order, and nothing here removes them.
         */
        val events = mutableListOf<Pair<String, Bundle>>()

        fun logEvent(name: String, bundle: Bundle) {
            Log.i("ExternalAnalytics", "logEvent $name $bundle")
            events.add(name to bundle)
        }
    }

    class Firebase {
        val analytics = Analytics()
    }

    val firebase = Firebase()
    /**
     * Holds price and currency pairs in call order; the currency may be null.
     */
    val facebookPurchases = mutableListOf<Pair<Float, String?>>()

    fun logFacebookPurchase(price: Float, currency: String?) {
        Log.i("ExternalAnalytics", "logFacebookPurchase $price $currency")
        facebookPurchases.add(price to currency)
    }
}
