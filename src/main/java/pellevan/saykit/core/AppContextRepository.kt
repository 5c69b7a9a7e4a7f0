/*
 * Catalogue text is volatile and writable only inside the module; the cache file's path is rebuilt
 * from filesDir on each read.
 */
package pellevan.saykit.core

import java.io.File

/**
 * Keeps the fetched catalogue, and its cached copy in the app's files dir.
 */
class AppContextRepository(val dependencies: AppContextHolder) {
    @Volatile
    var catalogue: String? = null
        internal set

    val cacheFile: File
        get() = File(dependencies.context.filesDir, "saykit_catalogue.cache")
}
