/*
 * Exposes its dependencies so callers can reach the shared Gson instance.
 */
package pellevan.shared.manager

import com.google.gson.Gson

class JsonManager(val dependencies: Dependencies) {
    interface Dependencies {
        val gson: Gson
    }
}
