/*
 * Checks the power-save and thermal observers through Robolectric's PowerManager shadow. It also
 * checks that init registers them only while remote config leaves device_power_manager_disabled at
 * zero.
 */
package pellevan.saykit.core

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pellevan.saykit.LibraryTest
import pellevan.saykit.initSdk
import pellevan.saykit.tracked

class PowerTest : LibraryTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    @Test
    fun powerSaveModeIsGivenAtOnceAndOnEachChange() {
        val modes = mutableListOf<Boolean>()
        // The callback gets the current mode on registration, hence the leading false.
        PowerHandler(AppServices.appContextHolder.value).observePowerSaveMode { modes.add(it) }
        shadowOf(powerManager).setIsPowerSaveMode(true)
        context.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        // Broadcast receivers run on the main looper, which must be drained before asserting.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), modes)
    }

    @Test
    fun thermalStatusReachesTheCallbackByName() {
        val statuses = mutableListOf<String>()
        val callback = object : ThermalStateCallback(State(AppServices.appContextHolder.value)) {
            override fun invoke(status: ThermalStatus) {
                statuses.add(status.name)
            }
        }
        PowerHandler(AppServices.appContextHolder.value).observeThermalState(callback)
        // Each status change is delivered through the looper as well, so the looper is drained
        // each time.
        for (status in listOf(PowerManager.THERMAL_STATUS_SEVERE, PowerManager.THERMAL_STATUS_NONE)) {
            shadowOf(powerManager).setCurrentThermalStatus(status)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val listener = shadowOf(powerManager).thermalStatusListeners.single() as PowerManager.OnThermalStatusChangedListener
        // A code outside the known statuses reaches the callback as unknown.
        listener.onThermalStatusChanged(42)
        assertEquals(listOf("severe", "none", "unknown"), statuses)
    }

    @Test
    fun initAddsThePowerListenersOnlyWhenTheFlagIsZero() {
        initSdk()
        shadowOf(Looper.getMainLooper()).idle()
        // Init tracks the current mode once and adds one thermal listener.
        assertEquals(1, tracked("sk_power_save_mode").size)
        assertEquals(1, shadowOf(powerManager).thermalStatusListeners.size)

        // Writes the cached config so the next init reads the flag as 1.
        AppServices.remoteConfigManager.configFile("demo", "1.0").writeText("""{"runtime": {"device_power_manager_disabled": 1}}""")
        initSdk()
        // Both counts stay at one: the second init adds no listener and tracks no new mode event.
        assertEquals(1, tracked("sk_power_save_mode").size)
        assertEquals(1, shadowOf(powerManager).thermalStatusListeners.size)
    }
}
