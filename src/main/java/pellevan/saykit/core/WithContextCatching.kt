/*
 * Wraps a suspending block so that ordinary failures become a null result while coroutine
 * cancellation still propagates to the caller.
 */
package pellevan.saykit.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs the block; a failure is logged, tracked and recorded, and gives null.
 */
suspend fun <T> withContextCatching(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T? {
    return try {
        withContext(context, block)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // The same tag goes to the log and to the tracker's extraA, so the two can be matched.
        // When T is itself nullable, a null result cannot be told apart from a failure.
        AppServices.logger.value.error("[SayKit][withContextCatching]", e)
        AppServices.tracker.track("sk_exception", extraA = "[SayKit][withContextCatching]", extraB = e.message)
        AppServices.crashlytics.value.crashlytics.recordException(e)
        null
    }
}
