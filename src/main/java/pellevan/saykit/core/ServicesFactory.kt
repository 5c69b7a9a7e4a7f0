/*
 * Creates a fresh, separate AppContextHolder on each call.
 */
package pellevan.saykit.core

object ServicesFactory : () -> AppContextHolder {
    override operator fun invoke(): AppContextHolder {
        return AppContextHolder()
    }
}
