package pellevan.saykit.core

/**
 * Each call creates a new DefaultClient; nothing is cached here.
 */
internal object DefaultFactory : kotlin.jvm.functions.Function0<DefaultClient> {
    override fun invoke(): DefaultClient {
        return DefaultClient()
    }
}
