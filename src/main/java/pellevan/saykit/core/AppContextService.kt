/*
 * Stores the caller's handlers first, so they remain reachable after register returns, then starts
 * the token request; when the task ends, exactly one of its success or failure listeners passes
 * the token or the error on.
 */
package pellevan.saykit.core

import com.google.firebase.messaging.FirebaseMessaging

/**
 * The push registry: keeps the handlers that receive push tokens and errors, and asks Firebase
 * Messaging for the current token, handing the token or the failure to them.
 */
class AppContextService(private val holder: AppContextHolder) {
    var tokenHandler: ((String) -> Unit)? = null
        private set
    var errorHandler: ((Throwable) -> Unit)? = null
        private set

    fun register(tokenHandler: (String) -> Unit, errorHandler: (Throwable) -> Unit) {
        holder.logger.log("[Push][register]")
        this.tokenHandler = tokenHandler
        this.errorHandler = errorHandler
        // A throw while starting the request, for example from getInstance, goes to errorHandler
        // at once, on the calling thread.
        try {
            // The listeners call the handlers passed in this call, so a later register does not
            // redirect this request's result.
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { tokenHandler(it) }
                .addOnFailureListener { errorHandler(it) }
        } catch (e: Exception) {
            errorHandler(e)
        }
    }
}
