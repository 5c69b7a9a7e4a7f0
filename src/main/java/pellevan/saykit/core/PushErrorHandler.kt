/*
 * Logs each push error at error level and tracks it as sk_exception, with the error message as the
 * response.
 */
package pellevan.saykit.core

object PushErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppServices.logger.value.logError("[Push][error]", error)
        AppServices.analytics.value.track(name = "sk_exception", info = "[Push][error]", response = error.message)
    }
}
