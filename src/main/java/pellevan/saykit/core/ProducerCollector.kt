/*
 * Runs a ProduceAction for a producer of nullable activities on the main dispatcher, and ties the
 * owner's onClose to the producer channel closing.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

internal class ProducerCollector(
    private val owner: ProduceAction.Owner,
    private val tag: String,
    private val method: String,
    private val messageStart: String,
    private val messageMiddle: String,
    private val messageEnd: String
) {
    suspend fun execute(scope: ProducerScope<Activity?>) {
        // The handler is registered before the action starts, so onClose also runs if the action
        // throws or the scope is cancelled. A channel accepts only one close handler, so execute
        // should run once per scope.
        scope.invokeOnClose(owner::onClose)
        withContext(owner.services.coroutineContexts.mainDispatcher()) {
            ProduceAction(owner, scope, tag, method, messageStart, messageMiddle, messageEnd).invoke()
        }
    }
}
