package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

internal class ProducerCollector(
    private val owner: ProduceAction.Owner,
    private val value1: String,
    private val value2: String,
    private val value3: String,
    private val value4: String,
    private val value5: String
) {
    suspend fun execute(scope: ProducerScope<Activity?>) {
        // The close handler is registered before the action runs, so it fires even if the action
        // fails.
        scope.invokeOnClose(owner::onClose)
        // The action runs on the main dispatcher, and execute suspends until it returns.
        withContext(owner.services.coroutineContexts.mainDispatcher()) {
            ProduceAction(owner, scope, value1, value2, value3, value4, value5).invoke()
        }
    }
}
