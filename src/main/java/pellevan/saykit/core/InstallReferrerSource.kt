/*
 * Reads the install referrer. It opens a referrer client connection, suspends until setup reports
 * a response code, maps that code to an InstallReferrerResult and then closes the connection. Its
 * context comes from the app context holder, which also serves as a ReferrerSource.
 */
package pellevan.saykit.core

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import pellevan.shared.util.trimOrNullIfBlank

class InstallReferrerSource(appContext: AppContextHolder) : ReferrerSource {
    private val delegate: ReferrerSource = appContext

    override val context: Context
        get() = delegate.context

    suspend fun fetchInstallReferrer(): InstallReferrerResult {
        val client = InstallReferrerClient.newBuilder(delegate.context).build()
        val setupCode = suspendCancellableCoroutine { continuation ->
            // A cancelled wait never reaches the endConnection call below, so it ends the
            // connection here.
            continuation.invokeOnCancellation { client.endConnection() }
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // The check avoids resuming a continuation that an earlier callback already
                    // resumed or that was cancelled.
                    if (continuation.isActive) {
                        continuation.resume(responseCode)
                    }
                }

                // A disconnect is ignored, so the wait lasts until setup reports a code or the
                // coroutine is cancelled.
                override fun onInstallReferrerServiceDisconnected() = Unit
            })
        }

        // A code that matches none of the named constants, say 7, becomes Unknown(7).
        val result = when (setupCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Reading the details can throw, so any error becomes Failed instead of escaping
                // before the connection is closed.
                try {
                    val referrerDetails = client.installReferrer
                    InstallReferrerResult.Success(
                        installTimestamp = referrerDetails.installBeginTimestampSeconds,
                        clickTimestamp = referrerDetails.referrerClickTimestampSeconds,
                        rawData = trimOrNullIfBlank(referrerDetails.installReferrer),
                    )
                } catch (error: Throwable) {
                    InstallReferrerResult.Failed(error)
                }
            }
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> InstallReferrerResult.DeveloperError()
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> InstallReferrerResult.ServiceDisconnected()
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> InstallReferrerResult.ServiceUnavailable()
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> InstallReferrerResult.FeatureNotSupported()
            InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR -> InstallReferrerResult.PermissionError()
            else -> InstallReferrerResult.Unknown(setupCode)
        }

        // Every mapped result, Failed included, passes through this close before it is returned.
        client.endConnection()
        return result
    }
}
