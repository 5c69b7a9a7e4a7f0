/*
 * Persists a snapshot of session state to disk. It copies selected SessionState fields into a
 * SaveData, serializes it with Gson and writes the JSON to SessionState.file through the file
 * writer. Serialization and write failures are logged, tracked as sk_exception and recorded with
 * the crash reporter, and neither is rethrown. A serialization failure skips the write entirely.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

internal class SaveStateJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val storage = AppServices.storageDataSource.value
        storage.getData()

        val data = SaveData()
        // Copying under SessionState's monitor keeps the saved fields consistent with one another,
        // as long as writers lock the same object.
        synchronized(SessionState) {
            data.setAdsGroupPeriodEnds(SessionState.adsGroupPeriodEnds)
            data.setAdsGroupPeriodImpressions(SessionState.adsGroupPeriodImpressions)
            data.setConsetWasGranted(SessionState.consentWasGranted)
            data.setIdfv(SessionState.idfv)
            data.setPremium(SessionState.premium)
            data.setSmartUser(SessionState.smartUser)
            data.setOverriddenSystemLanguage(SessionState.overriddenSystemLanguage)
            data.setPlayerId(SessionState.playerId)
            data.setRateAppPopupWasShowed(SessionState.rateAppPopupWasShowed)
        }

        val json: String? = try {
            val mapper = AppServices.jsonMapper.value
            // The TypeToken hands Gson the declared type explicitly rather than relying on the
            // runtime class of data.
            val dataType = object : TypeToken<SaveData?>() {}
            mapper.dependencies.gson.toJson(data, dataType.type)
        } catch (e: Throwable) {
            val logger = AppServices.logger.value
            val tag = "[Storage][serializeData]"
            logger.logError(tag, e)
            AppServices.analytics.value.track(
                name = "sk_exception",
                info = tag,
                response = e.message,
            )
            AppServices.crashlytics.value.firebaseCrashlytics.recordException(e)
            null
        }

        // Nothing is written when serialization failed, so the previous file is not replaced with
        // an empty or partial payload.
        if (json == null) return

        // Write errors are reported and swallowed, so the job still completes normally.
        try {
            AppServices.fileWriter.value.write(SessionState.file, json)
        } catch (e: Throwable) {
            val logger = AppServices.logger.value
            val tag = "[Storage][writeFile]"
            logger.logError(tag, e)
            AppServices.analytics.value.track(
                name = "sk_exception",
                info = tag,
                response = e.message,
            )
            AppServices.crashlytics.value.firebaseCrashlytics.recordException(e)
        }
    }
}
