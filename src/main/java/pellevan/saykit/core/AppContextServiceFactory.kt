package pellevan.saykit.core

object AppContextServiceFactory : Function0<AppContextService> {
    override operator fun invoke(): AppContextService {
        // The cast throws ClassCastException if appContext holds another type.
        val container = AppServices.appContext.value as AppContextHolder
        val service = AppContextService(container)
        return service
    }
}
