/*
 * Reads the notification type extra from the current activity's launch intent. With no available
 * activity or no extra, the type is null and the flag is false.
 */
package pellevan.saykit.core

/**
 * Whether the app was opened from one of its notifications: the launching activity's intent
 * carries the notification type.
 */
class NotificationLaunch(val host: AppContextHolder) {
    /**
     * Evaluated on every access, so it follows whichever activity is current at that moment.
     */
    val notificationType: String?
        get() = (host.activityEvents.value as? ActivityAvailable)?.activity?.intent?.getStringExtra(EXTRA_TYPE)

    val launchedFromNotification: Boolean
        get() = notificationType != null

    companion object {
        const val EXTRA_TYPE = "saykit_notification_type"
    }
}
