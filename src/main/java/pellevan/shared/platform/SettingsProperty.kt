/*
 * Reads and writes one key in a private preferences file shared by every property.
 */
package pellevan.shared.platform

import android.content.Context

/**
 * One string kept in the app's shared preferences.
 */
class SettingsProperty(private val dependencies: Dependencies, private val key: String) {
    interface Dependencies {
        val context: Context
    }

    /**
     * Looked up on every access; Android caches SharedPreferences by file name, so repeated
     * lookups stay cheap.
     */
    private val preferences
        get() = dependencies.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * apply saves asynchronously, and putString with null removes the key.
     */
    var value: String?
        get() = preferences.getString(key, null)
        set(value) = preferences.edit().putString(key, value).apply()

    companion object {
        const val PREFERENCES = "pellevan_shared"
    }
}
