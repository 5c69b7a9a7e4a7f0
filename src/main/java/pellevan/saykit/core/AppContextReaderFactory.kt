package pellevan.saykit.core

object AppContextReaderFactory : () -> AppContextReader {
    override operator fun invoke(): AppContextReader {
        // The cast throws ClassCastException if appContext holds another type.
        val container = AppServices.appContext.value as AppContextHolder
        return AppContextReader(container)
    }
}
