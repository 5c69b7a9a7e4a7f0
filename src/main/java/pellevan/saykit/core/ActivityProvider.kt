/*
 * Builds the activity flow as a channel flow driven by a ProducerCollector, whose owner exposes
 * the given holder as its services and logs when the flow closes. currentActivity builds that flow
 * from the registry's current holder and keeps only its first value.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * The current activity as a flow: the resumed activity, or null while none is.
 */
internal object ActivityProvider {
    fun activities(holder: AppContextHolder): Flow<Activity?> {
        val owner = object : ProduceAction.Owner {
            override val services = holder
            override fun onClose(cause: Throwable?) = holder.logger.log("[ActivityProvider] closed")
        }
        return channelFlow {
            ProducerCollector(owner, "ActivityProvider", "activities", "following", "the", "activity").execute(this)
        }
    }

    /**
     * Suspends until the flow emits; a first value of null is returned as null, and first throws
     * if the flow ends without emitting.
     */
    suspend fun currentActivity(): Activity? = activities(AppServices.appContextHolder.value).first()
}
