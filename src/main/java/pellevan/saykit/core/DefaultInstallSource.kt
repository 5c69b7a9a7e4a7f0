/*
 * Looks up which package installed the app, choosing the platform API by Android version.
 */
package pellevan.saykit.core

import android.content.pm.PackageManager
import android.os.Build

class DefaultInstallSource(private val host: AppContextHolder) {
    /**
     * The package that installed the app, or null when it is not known.
     */
    fun installerPackage(): String? {
        val packageManager = host.context.packageManager
        return try {
            // Android 11 (API 30) and later use getInstallSourceInfo; older releases use the
            // deprecated getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(host.context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(host.context.packageName)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
