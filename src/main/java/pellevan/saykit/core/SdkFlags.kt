/*
 * Process-wide flags: a first-run marker, whether the host app is debuggable, and one shared debug
 * session switch.
 */
package pellevan.saykit.core

import android.content.pm.ApplicationInfo

object SdkFlags {
    const val prefKey = "sk_first_run"

    var firstRun = false

    /**
     * Read from the application's flags on every access.
     */
    val isDebug: Boolean
        get() = AppServices.application.value.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    class DebugSession {
        var enabled = false
    }

    private val session = DebugSession()

    fun session(): DebugSession = session
}
