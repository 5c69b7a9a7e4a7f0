/*
 * Process-wide session values that SaveData mirrors for saving, plus the file they are kept in.
 */
package pellevan.saykit.core

import java.io.File

/**
 * The session state that is saved across starts. Readers and writers lock on this object.
 */
object SessionState {
    var adsGroupPeriodEnds: Long = 0
    var adsGroupPeriodImpressions: Int = 0
    var consentWasGranted: Boolean = false
    var idfv: String? = null
    var premium: Boolean = false
    var smartUser: Boolean = false
    var overriddenSystemLanguage: String? = null
    var playerId: String? = null
    var rateAppPopupWasShowed: Boolean = false

    /**
     * Built on every access from the application's files dir, so the application must be available
     * first.
     */
    val file: File
        get() = File(AppServices.application.value.filesDir, "saykit_state.dat")
}
