/*
 * Reads and writes ints and strings in the application's private saykit preferences file.
 */
package pellevan.saykit.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's values in the host app's shared preferences.
 */
object PrefsStore {
    /**
     * Looked up on every access; this is why the application must be available before any read or
     * write.
     */
    private val preferences: SharedPreferences
        get() = AppServices.application.value.getSharedPreferences("saykit", Context.MODE_PRIVATE)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    /**
     * A missing key reads as an empty string, never null, just as a missing int reads as 0.
     */
    fun getString(key: String): String = preferences.getString(key, null).orEmpty()

    fun put(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    /**
     * apply writes in the background, so the call returns before the value reaches disk.
     */
    fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()
}
