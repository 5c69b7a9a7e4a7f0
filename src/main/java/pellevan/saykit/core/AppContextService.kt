package pellevan.saykit.core

/**
 * The push registry: keeps the handlers that receive push tokens and errors.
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
    }
}
