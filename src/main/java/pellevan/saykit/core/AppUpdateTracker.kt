/*
 * Runs ServiceCleanup.clean when executed and holds no state of its own.
 */
package pellevan.saykit.core

/**
 * After an update, the stored config of the older version is no longer needed.
 */
class AppUpdateTracker {
    fun execute() = ServiceCleanup.clean()
}
