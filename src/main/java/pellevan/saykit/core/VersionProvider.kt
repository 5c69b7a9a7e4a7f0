/*
 * Returns a version string by calling the given reader anew on every request.
 */
package pellevan.saykit.core

class VersionProvider(private val read: () -> String) {
    fun version(): String = read()
}
