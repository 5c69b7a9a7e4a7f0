/*
 * Static access to the registry's logger, fetched anew on each read.
 */
package pellevan.saykit.core

object AppLog {
    val logger: Logger
        get() = AppServices.logger.value
}
