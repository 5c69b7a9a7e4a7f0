/*
 * Wraps one Crashlytics recorder, exposed under three property names that all return it.
 */
package pellevan.saykit.core

class CrashLogger(val crashlytics: Crashlytics) {
    val firebaseCrashlytics: Crashlytics
        get() = crashlytics
    val client: Crashlytics
        get() = crashlytics
}
