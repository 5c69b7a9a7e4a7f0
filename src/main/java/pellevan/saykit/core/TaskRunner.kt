/*
 * Backs StartupTasks with two steps, each a state machine over its own continuation type: prepare
 * restores saved state on the IO context, and execute fetches the install referrer. Label 0 starts
 * the step after moving the label to 1. If the step finishes at once, its value is used directly.
 * Otherwise, the later label 1 call reads the step's stored Result. Both paths reach a shared tail
 * that logs or tracks.
 */
package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

/**
 * Startup work in resumable form: each step returns COROUTINE_SUSPENDED when it has to wait, and
 * its continuation calls it again, with the sign bit set on the label, to go on from where it was.
 */
class TaskRunner(private val host: AppContextHolder) {
    /**
     * Restores the saved session state, off the calling thread.
     */
    fun prepare(continuation: Continuation<Any?>): Any? {
        // Only a PrepareContinuation with the sign bit set is reused. Int.MIN_VALUE is exactly
        // that bit, so subtracting it turns a flagged label 1 back into 1.
        val state = if (continuation is PrepareContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.apply { label -= Int.MIN_VALUE }
        } else {
            PrepareContinuation(this, continuation)
        }
        when (state.label) {
            0 -> {
                state.owner = this
                state.label = 1
                val step: suspend () -> Unit = {
                    withContext(host.coroutineContexts.io) { AppServices.storageDataSource.value.getData() }
                }
                // If the step completes without suspending, control falls straight through to the
                // log line.
                if (step.startCoroutineUninterceptedOrReturn(state) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // getOrThrow rethrows any failure from getData, so the log line runs only after a
            // successful restore.
            1 -> (state.result as Result<*>).getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        host.logger.log("[TaskRunner][prepare] state restored")
        return Unit
    }

    /**
     * Asks for the install referrer and tracks what it gave.
     */
    fun execute(continuation: Continuation<Any?>): Any? {
        val state = if (continuation is ExecuteContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.apply { label -= Int.MIN_VALUE }
        } else {
            ExecuteContinuation(this, continuation)
        }
        val result = when (state.label) {
            0 -> {
                state.owner = this
                state.label = 1
                // A new InstallReferrerSource is built for each call.
                val step: suspend () -> InstallReferrerResult = { InstallReferrerSource(host).fetchInstallReferrer() }
                val value = step.startCoroutineUninterceptedOrReturn(state)
                if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                value
            }
            1 -> (state.result as Result<*>).getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } as InstallReferrerResult
        // extraA is the outcome's class name, such as Success or FeatureNotSupported. extraB holds
        // the raw referrer data only for Success and is null otherwise.
        host.tracker().track(
            "install_referrer",
            extraA = result.javaClass.simpleName,
            extraB = (result as? InstallReferrerResult.Success)?.rawData
        )
        return Unit
    }
}
