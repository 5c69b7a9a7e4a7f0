/*
 * Describes the device state as one line built from PowerManager's power-save flag and the free
 * RAM reported by systemInfo.
 */
package pellevan.saykit.core

import android.content.Context
import android.os.PowerManager

class DefaultDeviceState(private val host: AppContextHolder) {
    /**
     * For example "power_save=false, free_ram_mb=512".
     */
    fun describe(): String {
        val powerManager = host.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Integer division by 1024 twice: a free value of 536870912 gives 512.
        val freeMb = host.systemInfo.calculateRam().free / 1024 / 1024
        return "power_save=${powerManager.isPowerSaveMode}, free_ram_mb=$freeMb"
    }
}
