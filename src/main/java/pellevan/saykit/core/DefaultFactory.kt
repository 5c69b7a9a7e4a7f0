/*
 * Factory object that creates a new DefaultClient on every invocation.
 */
package pellevan.saykit.core

internal object DefaultFactory : () -> DefaultClient {
    override fun invoke(): DefaultClient {
        return DefaultClient()
    }
}
