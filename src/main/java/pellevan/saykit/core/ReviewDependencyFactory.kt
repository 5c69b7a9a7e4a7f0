/*
 * Builds new ReviewDependencies from the app context holder that AppServices keeps, on each call.
 */
package pellevan.saykit.core

object ReviewDependencyFactory: () -> ReviewDependencies {
    // region lifecycle
    override fun invoke(): ReviewDependencies {
        return ReviewDependencies(AppServices.appContextHolder.value)
    }
    // endregion
}
