/*
 * Builds a new JsonManager from the app context holder that AppServices keeps.
 */
package pellevan.saykit.core

import pellevan.shared.manager.JsonManager

object JsonManagerFactory: () -> JsonManager {
    // region lifecycle
    override fun invoke(): JsonManager {
        return JsonManager(AppServices.appContextHolder.value)
    }
    // endregion
}
