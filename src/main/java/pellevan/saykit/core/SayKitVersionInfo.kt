/*
 * The library's fixed version code and name; version returns the code, 100.
 */
package pellevan.saykit.core

object SayKitVersionInfo {
    const val versionCode: Int = 100
    const val versionName: String = "1.0.0"

    val version: Int
        get() = versionCode
}
