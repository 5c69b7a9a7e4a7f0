/*
 * Reports each power save change as sk_power_save_mode, with value 1 when on and 0 when off.
 */
package pellevan.saykit.core

class PowerModeListener(private val tracker: Feature) : PowerSaveCallback {
    override fun invoke(powerSaveMode: Boolean) {
        tracker.host.analytics.track("sk_power_save_mode", value = if (powerSaveMode) 1 else 0)
    }
}
