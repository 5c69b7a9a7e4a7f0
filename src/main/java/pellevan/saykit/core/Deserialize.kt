/*
 * A PurchaseChecker extension that finds the serialized check result for a key and parses it
 * through JsonParseJob. It is written as an explicit state machine whose label tells a fresh call
 * apart from a resumption.
 */
package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Reads the check result kept for a key and parses it, in resumable form: on resume the key comes
 * from the continuation.
 */
internal fun PurchaseChecker.deserialize(key: String?, continuation: Continuation<Any?>): Any? {
    // A DeserializeContinuation with the sign bit set is a resumption, so the bit is cleared and
    // the saved state is reused. Any other continuation gets a new wrapper.
    val state = if (continuation is DeserializeContinuation && continuation.label and Int.MIN_VALUE != 0) {
        continuation.apply { label -= Int.MIN_VALUE }
    } else {
        DeserializeContinuation(this, continuation)
    }
    return when (state.label) {
        0 -> {
            state.owner = this
            state.key = key
            // A missing entry returns null at once, without suspending and without moving past
            // label 0.
            val serialized = results[key] ?: return null
            state.label = 1
            val parse: suspend () -> PurchaseCheckResult = { JsonParseJob(this, serialized) }
            parse.startCoroutineUninterceptedOrReturn(state)
        }
        // On resumption, the stored parse outcome is unwrapped, and a failure from the parse is
        // rethrown here.
        1 -> (state.result as Result<*>).getOrThrow()
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
