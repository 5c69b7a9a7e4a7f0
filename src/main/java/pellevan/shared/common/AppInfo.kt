/*
 * Reads the package info once per instance, on first access, and exposes the version name and code
 * together.
 */
package pellevan.shared.common

import android.content.Context
import android.os.Build

/**
 * The host app's version, read from the package manager.
 */
class AppInfo(private val dependencies: Dependencies) {
    interface Dependencies {
        val context: Context
    }

    class Version(val name: String, val code: Int)

    val version: Version by lazy {
        val context = dependencies.context
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        /**
         * Before API 28 only the int versionCode exists. From 28, toInt keeps the low 32 bits of
         * longVersionCode, which match the old code.
         */
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        /**
         * A missing versionName becomes an empty string.
         */
        Version(info.versionName ?: "", code)
    }
}
