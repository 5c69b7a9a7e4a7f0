/*
 * Adds builder helpers that set one timeout everywhere and pin one host.
 */
package pellevan.shared.util

import kotlin.time.Duration
import kotlin.time.toJavaDuration
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * One limit for connecting, reading, writing and the whole call.
 */
fun OkHttpClient.Builder.timeouts(timeout: Duration): OkHttpClient.Builder {
    val value = timeout.toJavaDuration()
    // With 40 seconds, all four limits become 40000 ms, as the networking test checks.
    return connectTimeout(value).readTimeout(value).writeTimeout(value).callTimeout(value)
}

fun OkHttpClient.Builder.certificatePinner(host: String, pin: String): OkHttpClient.Builder {
    // Replaces any pinner set before with one that holds only this host and pin.
    return certificatePinner(CertificatePinner.Builder().add(host, pin).build())
}
