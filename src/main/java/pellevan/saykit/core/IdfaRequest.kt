/*
 * Reads the advertising id once per call and tracks 1 when it is present, or 0 when it is null.
 */
package pellevan.saykit.core

/**
 * Asks for the advertising id and notes whether there is one.
 */
class IdfaRequest {
    fun execute() {
        val idfa = AppServices.appContextHolder.value.idfaProvider.value
        AppServices.tracker.track("idfa_request", intA = if (idfa == null) 0 else 1)
    }
}
