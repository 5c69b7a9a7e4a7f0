/*
 * A zero-argument factory that builds a new ContextBackedProvider from the shared context holder
 * value each time it is invoked.
 */
package pellevan.saykit.core

internal object ContextBackedProviderFactory : () -> ContextBackedProvider {
    override fun invoke(): ContextBackedProvider = ContextBackedProvider(AppServices.contextHolder.value)
}
