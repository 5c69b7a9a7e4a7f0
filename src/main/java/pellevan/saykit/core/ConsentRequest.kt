/*
 * Completes consent, then tracks consent_request with intA 1 if consent is completed and 0
 * otherwise; since request has just set completed, the event carries 1.
 */
package pellevan.saykit.core

class ConsentRequest {
    fun execute() {
        ConsentController.request()
        AppServices.tracker.track("consent_request", intA = if (ConsentController.events.value.completed) 1 else 0)
    }
}
