/*
 * Launches a block on the registry's application scope, which runs on Dispatchers.Default unless
 * told otherwise, and returns its Job.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Concurrency {
    fun run(block: suspend CoroutineScope.() -> Unit): Job = AppServices.applicationScope.launch(block = block)
}
