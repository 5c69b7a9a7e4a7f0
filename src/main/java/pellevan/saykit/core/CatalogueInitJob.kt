/*
 * Builds the catalogue request URL from device, app, config and memory details, logs the URL, then
 * fetches the catalogue on the background context. The cache-disable flag is read once and used
 * twice. It is sent as a 0 or 1 query value, and the same value is turned back into a boolean for
 * the fetch argument.
 */
package pellevan.saykit.core

import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import pellevan.shared.util.asString

suspend fun CatalogueInitJob() {
    val holder = AppServices.catalogueManager.value

    val disableCacheValue = holder.dependencies.remoteConfig().runtime.disable_say_catalogue_cache
    val cacheDisabledInt = if (disableCacheValue.isSet()) 1 else 0
    holder.dependencies.eventTracker().track("sk_catalogue_cache", value = disableCacheValue)

    val catalogueRequestParams = holder.dependencies.catalogueRequestParams()
    val format = catalogueRequestParams.dependencies.dateTimeFormatter
    val installTimestamp = catalogueRequestParams.dependencies.installInfo().installTime()
    val installDate = format.format(installTimestamp)
    
    val url = HttpUrl.Builder().apply {
        scheme("https")
        host("catalogue.cdn.example")

        // A random value from 100000000 to 899999999 makes each built URL differ, because nextInt
        // excludes its upper bound.
        val randomNumber = Random.nextInt(100000000, 900000000)
        addQueryParameter("_", randomNumber.asString)

        addQueryParameter("appkey", catalogueRequestParams.dependencies.sayKitConfig().appKey)

        addQueryParameter("device_id", catalogueRequestParams.dependencies.deviceIdProvider().value)
        addQueryParameter("device_name", catalogueRequestParams.dependencies.deviceNameProvider().value)
        addQueryParameter("disable_say_catalogue_cache", cacheDisabledInt.asString)
        // Memory values are sent in megabytes
        addQueryParameter("free_memory", (catalogueRequestParams.dependencies.systemInfoProvider().environment.systemInfo.calculateRam().free / 1024 / 1024).toInt().asString)
        addQueryParameter("hash", catalogueRequestParams.dependencies.remoteConfig().runtime.hash)
        addQueryParameter("idfa", catalogueRequestParams.dependencies.idfaProvider.value)
        addQueryParameter("install_date", installDate)
        addQueryParameter("lng", Locale.getDefault().language)
        addQueryParameter("saykit", catalogueRequestParams.dependencies.sayKitVersionProvider().value.asString)
        // Two divisions by 1024 turn bytes into whole megabytes and drop any remainder, so
        // 3221225472 bytes gives 3072.
        addQueryParameter("total_memory", (catalogueRequestParams.dependencies.systemInfoProvider().environment.systemInfo.calculateRam().total / 1024 / 1024).toInt().asString)
        addQueryParameter("version", catalogueRequestParams.dependencies.appInfo.version.name)

        // Client time, country and edid are added only when their values are non-null, so a
        // missing value leaves the parameter out rather than sending it empty.
        catalogueRequestParams.dependencies.currentDateTime.valueWithTimezone?.let { addQueryParameter("client_time", it)}
        catalogueRequestParams.dependencies.countryCode.value()?.let { addQueryParameter("country", it) }
        catalogueRequestParams.dependencies.edidProvider.value?.let { edid ->
            addQueryParameter("edid", edid)
        }

    }.build()

    holder.dependencies.logger().log("[SayCatalogueManager][init] url=$url")

    // The fetch runs on the background context, and this job suspends until the fetch finishes.
    withContext(holder.dependencies.coroutineContexts.background) {
        fetchCatalogue(holder, url, cacheDisabledInt == 1)
    }
}
