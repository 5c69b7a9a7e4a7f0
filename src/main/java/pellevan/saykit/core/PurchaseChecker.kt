/*
 * Verifies an in-app purchase with a remote endpoint and reports the outcome to a caller-supplied
 * callback. checkPurchase parses the request JSON, then verifyPurchase builds the verify URL,
 * posts the raw request text and parses the reply. On success, trackData forwards revenue to the
 * attribution and analytics services. Every failure ends in sendResult(emptyString), so the
 * callback receives either the server's response body or emptyString. Verified results are also
 * kept in results, keyed by transaction id.
 */
package pellevan.saykit.core

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.gson.JsonObject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import pellevan.saykit.SayKitInAppProductCallback
import pellevan.saykit.util.NetworkError
import pellevan.shared.util.asString
import pellevan.shared.util.emptyString

/**
 * Members such as logger, analytics, networkClient, jsonMapper and coroutineContexts come from the
 * AppContextHolder through interface delegation.
 */
class PurchaseChecker(delegate: AppContextHolder) : PurchaseCheckerDependencies by delegate {
    // Verified results, serialized, by transaction id.
    internal val results = java.util.concurrent.ConcurrentHashMap<String, String>()

    /**
     * Each normal return path makes exactly one sendResult call: the server body on success,
     * emptyString otherwise.
     */
    suspend fun checkPurchase(requestJson: String?, callback: SayKitInAppProductCallback?) {
        logger.log("[PurchaseChecker][check] requestJson=$requestJson, hasCallback=${callback != null}")
        // A missing callback is only tracked, and the check still runs, so verification, analytics
        // and the results map are updated anyway.
        if(callback == null){
            trackError("Callback is null")
        }
        if(requestJson == null){
            trackError("Input json is null or blank")
            return sendResult(emptyString, callback)
        }
        val requestDto = deserializeRequest(requestJson)
        if(requestDto == null){
            trackError("Failed to deserialize input json")
            return sendResult(emptyString, callback)
        }
        // The original JSON string is kept next to the parsed DTO because that string, not a
        // re-serialized DTO, is what gets posted to the server.
        val request = PurchaseCheckRequest(requestDto, requestJson)

        val response = verifyPurchase(request)
        if(response == null){
            return sendResult(emptyString, callback)
        }

        sendResult(response.json, callback)
    }

    /**
     * Returns null for any network, parse or server-side failure, each tracked as iap_sdk_check
     * with success 0; only a reply whose isSuccess is true yields a result.
     */
    private suspend fun verifyPurchase(request: PurchaseCheckRequest) : PurchaseCheckResult? {
        logger.log("[PurchaseChecker][check] requestDto=${request.dto}, requestJson=${request.json}")

        // Live updates are told about the purchase only when the feature is enabled
        val manager = liveUpdates
        if (manager.enabled) {
            manager.dependencies.logger.log("[LiveUpdates][Manager][inAppPurchase]")
            val event = InAppPurchaseEvent()
            // Launched on the live-updates scope and not awaited, so the verification request does
            // not wait for this send to finish.
            manager.dependencies.coroutineScope.launch {
                manager.send(event)
            }
        }

        // The path becomes /iap/verify/ followed by the app key, and idfa, idfv, saykit, ts (whole
        // seconds) and version are added on every request.
        val url = HttpUrl.Builder().apply {
            scheme("https")
            host("live.vendor.example")
            addPathSegment("iap")
            addPathSegment("verify")
            addPathSegment(SayKitManager.config.appKey)
            addQueryParameter("idfa", idfaProvider.value)
            addQueryParameter("idfv", idfvProvider.value)
            addQueryParameter("saykit", sdkInfo.value.asString)
            addQueryParameter("ts", currentDuration.value.inWholeSeconds.asString)
            addQueryParameter("version", appInfo.version.name)

            // client_time and edid are added only when their providers give non-null values, so
            // either may be absent from the query.
            currentDateTime.valueWithTimezone?.let {
                addQueryParameter("client_time", it)
            }
            edidProvider.value?.let {
                addQueryParameter("edid", it)
            }
        }.build()

        val response = postJsonToNetwork(
            url = url,
            json = request.json,
        )
        // Null here covers the exception paths in postJsonToNetwork, which have already been
        // logged and reported there.
        if (response == null) {
            trackCheck("Network error", null, false)
            return null
        }

        val responseJson = response.body
        // For a NetworkFailure the response body is still tracked alongside the error message.
        if (response is NetworkFailure) {
            trackCheck(response.error.message, responseJson, false)
            return null
        }

        val responseDto = deserializeResponse(responseJson)
        if(responseDto == null){
            trackCheck("Failed to deserialize response", responseJson, false)
            return null
        }

        // A reply that parses but has isSuccess false is treated as a failure: the callback gets
        // emptyString, not the body.
        if(!responseDto.isSuccess){
            trackCheck("Response isn't success", responseJson, false)
            return null
        }

        trackCheck("Success", responseJson, true)
        trackData(request.dto, responseDto)

        val result = PurchaseCheckResult(responseJson)
        // Only requests with a transaction id are stored; the stored value is the
        // PurchaseCheckResult serialized with Gson, not the raw body.
        request.dto.transactionId?.let { results[it] = jsonMapper.dependencies.gson.toJson(result) }
        return result
    }

    private suspend fun deserializeRequest(json: String): PurchaseRequestDto? {
        val message = "[PurchaseChecker][deserializeRequestDto] json=$json"
        logger.log(message)
        return try {
            withContext(coroutineContexts.io) {
                jsonMapper.dependencies.gson.fromJson(json, PurchaseRequestDto::class.java)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.logError(message, e)
            analytics.track(
                name = "sk_exception",
                info = message,
                response = e.message,
            )
            crashlytics.firebaseCrashlytics.recordException(e)
            null
        }
    }

    /**
     * Same handling as deserializeRequest: parsing runs on the io context, cancellation is
     * rethrown, and any other error is reported and becomes null.
     */
    private suspend fun deserializeResponse(json: String): PurchaseResponseDto? {
        val message = "[PurchaseChecker][deserializeResponseDto] json=$json"
        logger.log(message)
        return try {
            withContext(coroutineContexts.io) {
                jsonMapper.dependencies.gson.fromJson(json, PurchaseResponseDto::class.java)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.logError(message, e)
            analytics.track(
                name = "sk_exception",
                info = message,
                response = e.message,
            )
            crashlytics.firebaseCrashlytics.recordException(e)
            null
        }
    }

    /**
     * Returns the post result unchanged, whether success or NetworkFailure, and returns null when
     * post threw.
     */
    private suspend fun postJsonToNetwork(url: HttpUrl, json: String): NetworkResult? {
        val message = "[PurchaseChecker][postJsonToNetwork] url=$url, json=$json"
        logger.log(message)
        val response = try {
            withContext(coroutineContexts.io) {
                networkClient.post(url, json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetworkError) {
            logger.logError(message, e)
            analytics.track(
                name = "sk_exception",
                info = message,
                response = e.message,
            )
            crashlytics.firebaseCrashlytics.recordException(e)
            return null
        } catch (e: Throwable) {
            // Unexpected failures are logged and tracked but not sent to the crash reporter
            logger.logError(message, e)
            analytics.track(
                name = "sk_exception",
                info = message,
                response = e.message,
            )
            return null
        }

        // A NetworkFailure is reported here but still returned, so verifyPurchase can track it
        // together with its body.
        if (response is NetworkFailure) {
            val error = response.error
            logger.logError(message, error)
            analytics.track(
                name = "sk_exception",
                info = message,
                response = error.message,
            )
            crashlytics.firebaseCrashlytics.recordException(error)
        }
        return response
    }

    /**
     * With a null callback the result is only logged.
     */
    private fun sendResult(json: String, callback: SayKitInAppProductCallback?) {
        val message = "[PurchaseChecker][sendResult] json=$json"
        logger.log(message)
        if (callback == null) {
            return
        }
        // A failing callback is reported and does not propagate
        try {
            callback.invoke(json)
        } catch (e: Throwable) {
            logger.logError(message, e)
            analytics.track(
                name = "sk_exception",
                info = message,
                response = e.message,
            )
            crashlytics.firebaseCrashlytics.recordException(e)
        }
    }

    /**
     * The boolean outcome is sent as success 1 or 0.
     */
    private fun trackCheck(info: String?, response: String?, isOk: Boolean){
        analytics.track(
            name = "iap_sdk_check",
            success = if (isOk) 1 else 0,
            info = info,
            response = response,
        )
    }

    private fun trackError(info: String){
        analytics.track(
            name = "iap_sdk_error",
            info = info,
        )
    }

    private fun trackData(request: PurchaseRequestDto, response: PurchaseResponseDto){
        val price = request.price
        val currency = request.currency
        val transactionId = request.transactionId
        val adjustIapToken = response.adjustIapToken

        logger.log("[PurchaseChecker][trackData] price=$price, currency=$currency, transactionId=$transactionId, adjustIapToken=$adjustIapToken")
        // Adjust gets revenue only when the server returned an event token and the analytics SDK
        // setting is adjust; the transaction id is passed as the order id.
        if(adjustIapToken != null && SdkAnalytics.value == "adjust"){
            val event = AdjustEvent(adjustIapToken)
            event.setOrderId(transactionId)
            event.setRevenue(price.toDouble(), currency)
            Adjust.trackEvent(event)
        }

        val bundle = Bundle()
        bundle.putString("currency", currency)
        // Example: with price 0.0f the inapp_purchase bundle carries only currency; with price
        // 4.99f it also carries value 4.99.
        if (price != 0.0f) {
            bundle.putFloat("value", price)
        }
        ExternalAnalytics.firebase.analytics.logEvent("inapp_purchase", bundle)

        // Facebook purchase logging needs both runtime flags: disable_fb_purchase_manager must not
        // be 1 and fb_purchase_iap_revenue must equal 1.
        if(SayKitManager.getRemoteConfig().runtime.disable_fb_purchase_manager != 1 && SayKitManager.getRemoteConfig().runtime.fb_purchase_iap_revenue == 1){
            ExternalAnalytics.logFacebookPurchase(price, currency)
        }

        // The internal iap_sdk_event carries currency and price as a JSON object string in info.
        val data = JsonObject()
        data.addProperty("currency", currency)
        data.addProperty("price", price)

        analytics.track(
            name = "iap_sdk_event",
            info = data.toString(),
        )
    }
}
