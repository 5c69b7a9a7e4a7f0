/*
 * Tracks notification_permission with 1 when notifications may be posted and 0 when they may not,
 * once per call.
 */
package pellevan.saykit.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

/**
 * Notes whether the app may post notifications.
 */
class NotificationStartup {
    fun execute() {
        val host = AppServices.appContextHolder.value
        // Before Android 13 there is no runtime notification permission, so the check counts as
        // granted.
        val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            host.context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        host.tracker().track("notification_permission", intA = if (granted) 1 else 0)
    }
}
