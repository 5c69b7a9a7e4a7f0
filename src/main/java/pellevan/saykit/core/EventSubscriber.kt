/*
 * Carries the host holder that ServiceListener reaches the logger through.
 */
package pellevan.saykit.core

class EventSubscriber(val services: AppContextHolder)
