/*
 * Parses SessionState.file as JSON into SaveData with the holder's Gson and copies each field into
 * SessionState. Any exception while reading or parsing is logged, tracked as sk_exception with the
 * message as response, and leaves SessionState as it was.
 */
package pellevan.saykit.core

import okio.source

/**
 * Reads the saved session state back into SessionState, once per registry.
 */
class AppContextReader(private val holder: AppContextHolder) {
    private var loaded = false

    /**
     * Holds the SessionState lock for the whole load, so the fields are copied in one step with
     * respect to others locking on SessionState.
     */
    fun getData() = synchronized(SessionState) {
        if (loaded) return
        // Set before anything is read: a missing, empty or broken file is not tried again by later
        // calls on this reader.
        loaded = true
        val file = SessionState.file
        if (!file.exists()) return
        val data = try {
            // A null parse result ends the load without touching SessionState.
            holder.gson.fromJson(readSource(file.source()), SaveData::class.java) ?: return
        } catch (e: Exception) {
            holder.logger.logError("[Storage][getData]", e)
            holder.analytics.track(name = "sk_exception", info = "[Storage][getData]", response = e.message)
            return
        }
        SessionState.adsGroupPeriodEnds = data.adsGroupPeriodEnds
        SessionState.adsGroupPeriodImpressions = data.adsGroupPeriodImpressions
        SessionState.consentWasGranted = data.consetWasGranted
        SessionState.idfv = data.idfv
        SessionState.premium = data.premium
        SessionState.smartUser = data.smartUser
        SessionState.overriddenSystemLanguage = data.overriddenSystemLanguage
        SessionState.playerId = data.playerId
        SessionState.rateAppPopupWasShowed = data.rateAppPopupWasShowed
    }
}
