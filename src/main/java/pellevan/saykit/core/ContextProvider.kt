/*
 * Reads the package's first install time from the package manager in milliseconds, and gives it in
 * seconds by dividing by 1000.
 */
package pellevan.saykit.core

/**
 * When the app was first installed.
 */
class ContextProvider(private val holder: AppContextHolder) {
    fun installTime(): Long = holder.context.packageManager.getPackageInfo(holder.context.packageName, 0).firstInstallTime

    val firstStartTimestamp: Long
        get() = installTime() / 1000
}
