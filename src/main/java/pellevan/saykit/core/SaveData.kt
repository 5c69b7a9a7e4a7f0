/*
 * Mirrors every SessionState field so the state can be serialized. Each property's setter is
 * private and reached through a separate set function.
 */
package pellevan.saykit.core

/**
 * The saved form of SessionState, as Gson writes and reads it.
 */
class SaveData {
    /**
     * These defaults of zero, false and null stay in place when Gson finds a key missing from the
     * saved data.
     */
    var adsGroupPeriodEnds: Long = 0
        private set
    var adsGroupPeriodImpressions: Int = 0
        private set
    /**
     * Its name differs from SessionState.consentWasGranted. Gson uses field names as keys, so
     * renaming it would stop earlier saved values from loading into it.
     */
    var consetWasGranted: Boolean = false
        private set
    var idfv: String? = null
        private set
    var premium: Boolean = false
        private set
    var smartUser: Boolean = false
        private set
    var overriddenSystemLanguage: String? = null
        private set
    var playerId: String? = null
        private set
    var rateAppPopupWasShowed: Boolean = false
        private set

    /**
     * Plain setters with no checks; every value, including null for the strings, is stored as
     * given.
     */
    fun setAdsGroupPeriodEnds(value: Long) { adsGroupPeriodEnds = value }
    fun setAdsGroupPeriodImpressions(value: Int) { adsGroupPeriodImpressions = value }
    fun setConsetWasGranted(value: Boolean) { consetWasGranted = value }
    fun setIdfv(value: String?) { idfv = value }
    fun setPremium(value: Boolean) { premium = value }
    fun setSmartUser(value: Boolean) { smartUser = value }
    fun setOverriddenSystemLanguage(value: String?) { overriddenSystemLanguage = value }
    fun setPlayerId(value: String?) { playerId = value }
    fun setRateAppPopupWasShowed(value: Boolean) { rateAppPopupWasShowed = value }
}
