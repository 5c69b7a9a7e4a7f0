/*
 * Reports device power conditions to callbacks. observePowerSaveMode delivers the current
 * power-save flag at once and then registers a broadcast receiver for later changes. On API 29 (Q)
 * and up, observeThermalState registers a listener that maps each platform thermal code to a
 * named, described ThermalStatus. If the listener can't be added, or the OS is older, the
 * callback's state is marked instead and an sk_thermal_state analytics event with value 0 is
 * tracked.
 */
package pellevan.saykit.core

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager

internal class PowerHandler(parent: AppContextHolder) : PowerObservable, AppContextProvider by parent {
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun observePowerSaveMode(callback: PowerSaveCallback) {
        // The current value is sent before registering, because the broadcast fires only when the
        // mode changes.
        callback(powerManager.isPowerSaveMode)

        val receiver = PowerSaveReceiver(
            callback,
            this
        )
        val filter = IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        context.registerReceiver(receiver, filter)
    }

    fun observeThermalState(callback: ThermalStateCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val listener = PowerManager.OnThermalStatusChangedListener { status ->
                val thermalStatus = when (status) {
                    PowerManager.THERMAL_STATUS_NONE -> ThermalStatus("none", status, "Not under throttling")
                    PowerManager.THERMAL_STATUS_LIGHT -> ThermalStatus("light", status, "Light throttling where UX is not impacted")
                    PowerManager.THERMAL_STATUS_MODERATE -> ThermalStatus("moderate", status, "Moderate throttling where UX is not largely impacted")
                    PowerManager.THERMAL_STATUS_SEVERE -> ThermalStatus("severe", status, "Severe throttling where UX is largely impacted")
                    PowerManager.THERMAL_STATUS_CRITICAL -> ThermalStatus("critical", status, "Platform has done everything to reduce power")
                    PowerManager.THERMAL_STATUS_EMERGENCY -> ThermalStatus("emergency", status, "Key components in platform are shutting down due to thermal condition. Device functionalities will be limited.")
                    PowerManager.THERMAL_STATUS_SHUTDOWN -> ThermalStatus("shutdown", status, "Need shutdown immediately")
                    else -> ThermalStatus("unknown", status, "Unknown")
                }
                callback(thermalStatus)
            }

            try {
                powerManager.addThermalStatusListener(listener)
            } catch (e: Throwable) {
                logger.log("[PowerHandler][initThermalState]", e)
                analytics.track("sk_exception", label = "[PowerHandler][initThermalState]", details = e.message)
                crashReporter.client.recordException(e)
                val state = callback.state
                state.status = "error"
                state.owner.analytics.track("sk_thermal_state", value = 0, label = "error", details = "")
            }
        } else {
            // Thermal listeners don't exist below API 29, so the state is marked "unsupported" and
            // tracked the same way as the error case.
            val state = callback.state
            state.status = "unsupported"
            state.owner.analytics.track("sk_thermal_state", value = 0, label = "unsupported", details = "")
        }
    }
}
