/*
 * A zero-argument factory that returns a new StatelessProvider on every invoke and reads no shared
 * services.
 */
package pellevan.saykit.core

internal object StatelessProviderFactory : () -> StatelessProvider {
    override fun invoke(): StatelessProvider = StatelessProvider()
}
