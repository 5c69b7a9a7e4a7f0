/*
 * A zero-argument factory that wraps the shared context holder, read at each invoke, in a new
 * ContextHolderProvider.
 */
package pellevan.saykit.core

internal object ContextHolderProviderFactory : () -> ContextHolderProvider {
    override fun invoke(): ContextHolderProvider {
        val contextHolder = AppServices.contextHolder.value
        return ContextHolderProvider(contextHolder)
    }
}
