/*
 * Fetches the Gson instance from the JSON mapper's dependencies on every access, without caching
 * it.
 */
package pellevan.saykit.core

import com.google.gson.Gson

object GsonProvider {
    val gson: Gson
        get() = AppServices.jsonMapper.value.dependencies.gson
}
