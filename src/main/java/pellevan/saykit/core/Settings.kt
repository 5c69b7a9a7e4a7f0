/*
 * Contract that gives the language chosen for the SDK, or null.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitLanguage

interface Settings {
    fun selectedLanguage(): SayKitLanguage?
}
