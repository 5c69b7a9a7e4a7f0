/*
 * Builds a new AppContextService over the shared app context from AppServices on each call.
 */
package pellevan.saykit.core

object AppContextServiceFactory : Function0<AppContextService> {
    override operator fun invoke(): AppContextService {
        val container = AppServices.appContext.value
        return AppContextService(container)
    }
}
