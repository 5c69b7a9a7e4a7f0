/*
 * Writes each event's name and fields to the logger, which prints them only while the debug
 * session is on.
 */
package pellevan.saykit.core

/**
 * Logs each tracked event.
 */
class ServiceListener(private val subscriber: EventSubscriber) : (DefaultEventTracker.Event) -> Unit {
    override fun invoke(event: DefaultEventTracker.Event) {
        subscriber.services.logger.log("[Event] ${event.name} ${event.fields}")
    }
}
