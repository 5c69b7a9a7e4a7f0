/*
 * Each mark call stamps the crash reporter with the current date-time under saykit_initialized.
 */
package pellevan.saykit.core

object RuntimeNotes {
    fun mark() {
        AppServices.crashReporter.value.crashlytics.setCustomKey("saykit_initialized", AppServices.currentDateTime.value)
    }
}
