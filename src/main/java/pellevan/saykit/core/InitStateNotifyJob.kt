/*
 * Passes the new init state to the registered callback, if there is one. If the callback throws,
 * the error is logged, tracked as an event and recorded in Crashlytics instead of propagating.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitInitState

suspend fun InitStateNotifyJob(initState: SayKitInitState, tag: String): Unit? {
    return try {
        SayKitManager.stateChangedCallback?.invoke(initState)
    } catch (e: Throwable) {
        AppServices.exceptionLogger.value.log(tag, e)
        AppServices.eventTracker.value.track("sk_exception", source = tag, message = e.message)
        AppServices.crashReporter.value.crashlytics.recordException(e)
    }
}
