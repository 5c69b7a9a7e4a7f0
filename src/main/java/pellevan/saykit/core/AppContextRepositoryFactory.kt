package pellevan.saykit.core

object AppContextRepositoryFactory : () -> AppContextRepository {
    override operator fun invoke(): AppContextRepository {
        // The cast throws ClassCastException if appContext holds another type.
        val container = AppServices.appContext.value as AppContextHolder
        return AppContextRepository(container)
    }
}
