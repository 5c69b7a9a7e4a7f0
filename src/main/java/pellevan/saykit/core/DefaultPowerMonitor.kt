/*
 * Hands power save and thermal listeners to one PowerHandler; the listener's type picks which
 * observe call it reaches.
 */
package pellevan.saykit.core

/**
 * Hands listeners to the power handler.
 */
class DefaultPowerMonitor(host: AppContextHolder) {
    private val handler = PowerHandler(host)

    fun addListener(listener: PowerSaveCallback) = handler.observePowerSaveMode(listener)

    fun addListener(listener: ThermalStateCallback) = handler.observeThermalState(listener)
}
