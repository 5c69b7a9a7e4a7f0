/*
 * Settings backed by the language override held in SessionState and resolved through
 * SayKitLanguage.create.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitLanguage

object DefaultSettings : Settings {
    override fun selectedLanguage(): SayKitLanguage? = SayKitLanguage.create(SessionState.overriddenSystemLanguage)
}
