/*
 * Builds a new runner on each call and runs its prepare step, then its execute step, suspending at
 * either step while that step waits.
 */
package pellevan.saykit.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs the startup work through the task runner.
 */
object StartupTasks {
    suspend fun execute() {
        val runner = TaskRunner(AppServices.appContextHolder.value)
        suspendCoroutineUninterceptedOrReturn { runner.prepare(it) }
        suspendCoroutineUninterceptedOrReturn { runner.execute(it) }
    }
}
