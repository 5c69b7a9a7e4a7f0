/*
 * Asks a remote endpoint whether the app config should be migrated, and reloads it if so. execute
 * builds an HTTPS URL with app, device and timing identifiers as query parameters. It then tracks
 * a config_migration telemetry event and sends the source as a small JSON body through
 * ConfigReloader.fetch. If the reply parses and its reloadConfig equals 1, the config is reset and
 * reloaded. A missing reply or one that fails to parse ends the job after at most a log line.
 */
package pellevan.saykit.core

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import pellevan.shared.util.asString

internal class ReloadConfigJob(private val source: String) {
    suspend fun execute() {
        // installTs is read as seconds and sent back as whole seconds, so 12345 goes out as
        // "12345". ts is the current duration value in whole seconds.
        val url =
                HttpUrl.Builder()
                        .scheme("https")
                        .host("live.example")
                        .addPathSegment("live")
                        .addPathSegment("migrate")
                        .addQueryParameter("appKey", AppServices.appConfig.value.appKey)
                        .addQueryParameter("config_version", AppServices.configVersion.value.version())
                        .addQueryParameter("idfa", AppServices.idfa.value.id)
                        .addQueryParameter("idfv", AppServices.idfv.value.id)
                        .addQueryParameter(
                                "installTs",
                                AppServices.startupInfo.value.firstStartTimestamp
                                        .toDuration(DurationUnit.SECONDS)
                                        .inWholeSeconds.asString
                        )
                        .addQueryParameter("saykit", AppServices.sayKitInfo.value.version.asString)
                        .addQueryParameter(
                                "ts",
                                AppServices.currentDuration.value.value.inWholeSeconds.asString
                        )
                        .addQueryParameter("version", AppServices.appInfo.version.name)
                        .run {
                            val clientTime = AppServices.dateTime.value.valueWithTimezone
                            // Both run blocks keep the builder chain intact. They add client_time
                            // or edid only when a value exists and otherwise return the builder
                            // unchanged, so absent values are left out rather than sent empty.
                            if (clientTime != null) {
                                addQueryParameter("client_time", clientTime)
                            } else {
                                this
                            }
                        }
                        .run {
                            val edid = AppServices.advertisingIds.value.edid
                            if (edid != null) {
                                addQueryParameter("edid", edid)
                            } else {
                                this
                            }
                        }
                        .build()
                        .toString()

        // JSONObject.quote escapes the source and wraps it in quotes, so a source of a"b becomes
        // "a\"b" and the body stays valid JSON.
        val json = """{"source": ${JSONObject.quote(source)}}"""

        Telemetry.instance.track("config_migration", source = source)
        // ConfigReloader.timeout is read as a number of seconds.
        val configJson = ConfigReloader.fetch(url.toHttpUrl(), ConfigReloader.timeout.toDuration(DurationUnit.SECONDS), json)
        // A null reply ends the job before any parsing or reload.
        configJson ?: return
        val configReloadResult =
                try {
                    AppLog.logger.log("SayKit: ReloadConfigManually: ${configJson}")
                    // Gson returns null for empty input. That case is turned into an exception so
                    // it lands in the catch with every other parse failure and yields null.
                    GsonProvider.gson.fromJson<ReloadConfigResponse>(configJson, ResponseTypeToken().type)
                            ?: throw IllegalArgumentException("Failed to deserialize json")
                } catch (e: Throwable) {
                    AppLog.logger.log("SayKit: ReloadConfigManually error: ${e.message}")
                    null
                }
        // Any reloadConfig value other than 1 leaves the current config as it is.
        if (configReloadResult != null && configReloadResult.reloadConfig == 1) {
            AppLog.logger.log("SayKit: ReloadConfigManually: Reload Config")
            ConfigReloader.reset()
            ConfigReloader.reload()
        }
    }
}
