/*
 * Fans each event out to every registered listener, in registration order.
 */
package pellevan.saykit.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each tracked event to the registered listeners.
 */
class EventDispatcher {
    /**
     * Copy-on-write lets a listener register during a dispatch; the running dispatch keeps
     * iterating its own snapshot.
     */
    private val listeners = CopyOnWriteArrayList<(DefaultEventTracker.Event) -> Unit>()

    fun register(listener: (DefaultEventTracker.Event) -> Unit) {
        listeners.add(listener)
    }

    fun dispatch(event: DefaultEventTracker.Event) = listeners.forEach { it(event) }
}
