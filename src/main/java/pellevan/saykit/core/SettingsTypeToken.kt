/*
 * A Gson type token that carries the Settings type so Gson can deserialize into it at runtime.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class SettingsTypeToken : TypeToken<Settings>()
