/*
 * Builds a new AppContextReader over the shared app context from AppServices on each call.
 */
package pellevan.saykit.core

object AppContextReaderFactory : () -> AppContextReader {
    override operator fun invoke(): AppContextReader {
        val container = AppServices.appContext.value
        return AppContextReader(container)
    }
}
