/*
 * Installs a process-wide uncaught exception handler that records errors to the registry's crash
 * logger once enable has been called.
 */
package pellevan.saykit.core

object CrashReporter {
    fun logger(): CrashLogger = AppServices.crashReporter.value

    /**
     * Uncaught exceptions are recorded before the previous handler gets them.
     */
    fun setup() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // When its own Handler is already installed, setup returns, so repeated calls do not wrap
        // it again.
        if (previous is Handler) return
        Thread.setDefaultUncaughtExceptionHandler(Handler(previous))
    }

    fun enable() {
        logger().crashlytics.enabled = true
    }

    private class Handler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, error: Throwable) {
            // Recording happens only after enable; the logger is looked up at crash time, so the
            // current generation's recorder is used, and the previous handler always runs
            // afterwards.
            if (logger().crashlytics.enabled) logger().crashlytics.recordException(error)
            previous?.uncaughtException(thread, error)
        }
    }
}
