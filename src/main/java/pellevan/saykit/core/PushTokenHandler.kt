/*
 * A function object, so it can be passed wherever a String token callback is expected.
 */
package pellevan.saykit.core

import pellevan.saykit.feature.push.MessagingService

/**
 * Passes a push token on to the messaging service.
 */
class PushTokenHandler(private val service: MessagingService) : (String) -> Unit {
    override fun invoke(token: String) = service.onNewToken(token)
}
