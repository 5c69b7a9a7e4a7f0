/*
 * Maps language codes to entries; create returns null for a null code or an unknown code.
 */
package pellevan.saykit

enum class SayKitLanguage(val code: String) {
    English("en");

    companion object {
        @JvmStatic
        fun create(code: String?): SayKitLanguage? = entries.firstOrNull { it.code == code }
    }
}
