/*
 * Keeps the suspension state for TaskRunner.execute. Each resume stores the result, sets the
 * label's sign bit so execute can tell a resume from a first call, and re-enters execute.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ExecuteContinuation(private val target: TaskRunner, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var owner: TaskRunner? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(arg: Result<Any?>): Any? {
        result = arg
        label = label or Int.MIN_VALUE
        return target.execute(this)
    }
}
