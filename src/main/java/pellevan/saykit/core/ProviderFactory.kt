/*
 * Creates a ContextProvider wrapping the app context holder taken from AppServices on each call.
 */
package pellevan.saykit.core

internal object ProviderFactory : () -> ContextProvider {
    override fun invoke(): ContextProvider {
        val component = AppServices.appContextHolder.value
        return ContextProvider(component)
    }
}
