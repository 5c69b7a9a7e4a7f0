/*
 * Bridges the host's activity event flow into a producer channel: it logs one line, then collects
 * the events and sends each one through the producer scope.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends the owner's current activity, then each change, into the producer until it is closed.
 * The tag, method and message words name the flow in the log.
 */
internal class ProduceAction(
    private val owner: Owner,
    private val scope: ProducerScope<Activity?>,
    private val tag: String,
    private val method: String,
    private val messageStart: String,
    private val messageMiddle: String,
    private val messageEnd: String
) {
    interface Owner {
        val services: AppContextHolder
        fun onClose(cause: Throwable?)
    }

    suspend fun invoke() {
        // The three message words are joined with single spaces after the bracketed tag and
        // method, for example "[Tag][method] a b c".
        owner.services.logger.log("[$tag][$method] $messageStart $messageMiddle $messageEnd")
        // collect suspends until the flow ends or the coroutine is cancelled. send suspends while
        // the channel is full, so a slow consumer holds back collection.
        owner.services.activityEvents.collect(ActivityFlowCollector(FlowCollector { scope.send(it) }))
    }
}
