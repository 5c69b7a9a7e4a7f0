/*
 * Counts started activities; listeners added through subscribe fire when that count goes from 0 to
 * 1 and from 1 to 0.
 */
package pellevan.saykit.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its subscribers when the app comes to the foreground (its first started activity) and
 * when it leaves it (its last stopped activity).
 */
class AppStateMonitor {
    /**
     * Copy-on-write lists let subscribe run while listeners are being called.
     */
    private val enterListeners = CopyOnWriteArrayList<() -> Unit>()
    private val exitListeners = CopyOnWriteArrayList<() -> Unit>()
    private var started = 0

    fun subscribe(onEnter: () -> Unit, onExit: () -> Unit) {
        enterListeners.add(onEnter)
        exitListeners.add(onExit)
    }

    fun onStarted() {
        // Example: A starts (0 to 1, enter fires), B starts (1 to 2), A stops (2 to 1), B stops (1
        // to 0, exit fires).
        if (started++ == 0) enterListeners.forEach { it() }
    }

    fun onStopped() {
        // A stop while the count is already zero is ignored, so the count never goes negative.
        if (started > 0 && --started == 0) exitListeners.forEach { it() }
    }
}
