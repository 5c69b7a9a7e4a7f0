/*
 * Keeps the suspension state for PurchaseChecker.deserialize. Each resume stores the result, sets
 * the label's sign bit so deserialize can tell a resume from a first call, and re-enters
 * deserialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeserializeContinuation(private val target: PurchaseChecker, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var owner: PurchaseChecker? = null
    var key: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(arg: Result<Any?>): Any? {
        result = arg
        label = label or Int.MIN_VALUE
        return target.deserialize(null, this)
    }
}
