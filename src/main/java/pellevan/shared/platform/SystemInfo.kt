/*
 * Queries ActivityManager for a memory snapshot and returns free and total bytes.
 */
package pellevan.shared.platform

import android.app.ActivityManager
import android.content.Context

class SystemInfo(private val dependencies: Dependencies) {
    interface Dependencies {
        val context: Context
    }

    class Ram(val free: Long, val total: Long)

    /**
     * Free and total memory in bytes.
     */
    fun calculateRam(): Ram {
        /**
         * getMemoryInfo fills the object it is given in place, so the object must be created
         * first.
         */
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = dependencies.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        return Ram(memoryInfo.availMem, memoryInfo.totalMem)
    }
}
