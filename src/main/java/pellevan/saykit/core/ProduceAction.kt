package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends the owner's current activity, then each change, into the producer until it is closed.
 * The values name the flow in the log.
 */
internal class ProduceAction(
    private val owner: Owner,
    private val scope: ProducerScope<Activity?>,
    private val value1: String,
    private val value2: String,
    private val value3: String,
    private val value4: String,
    private val value5: String
) {
    interface Owner {
        val services: AppContextHolder
        fun onClose(cause: Throwable?)
    }

    suspend fun invoke() {
        owner.services.logger.log("[$value1][$value2] $value3 $value4 $value5")
        owner.services.activityEvents.collect(ActivityFlowCollector(FlowCollector { scope.send(it) }))
    }
}
