/*
 * Builds a new AppContextRepository over the shared app context from AppServices on each call.
 */
package pellevan.saykit.core

object AppContextRepositoryFactory : () -> AppContextRepository {
    override operator fun invoke(): AppContextRepository {
        val container = AppServices.appContext.value
        return AppContextRepository(container)
    }
}
