/*
 * Checks that, without a Cronet provider, the host and promo clients both fall back to plain
 * OkHttp with identical settings.
 */
package pellevan.saykit.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import pellevan.saykit.LibraryTest
import pellevan.saypromo.PromoComponentHolder

class NetworkingTest : LibraryTest() {
    @Test
    fun withNoCronetProviderClientsRunOnOkHttp() {
        val host = AppServices.appContextHolder.value
        // Creates or reuses the process-wide promo component.
        val promo = PromoComponentHolder.from(RuntimeEnvironment.getApplication())
        assertNull(host.cronetProvider.value)
        assertNull(promo.cronetInterceptor.value)
        for (client in listOf(host.httpClient, promo.okHttpClient.value)) {
            val timeouts = listOf(client.connectTimeoutMillis, client.readTimeoutMillis, client.writeTimeoutMillis, client.callTimeoutMillis)
            assertEquals(listOf(40_000, 40_000, 40_000, 40_000), timeouts)
            assertFalse(client.retryOnConnectionFailure)
            // There are no interceptors, since no Cronet interceptor exists.
            assertEquals(0, client.interceptors.size)
        }
        // Only the tracker client pins certificates, and only for one host.
        assertEquals(listOf("track.vendor.example"), host.trackerClient.value.certificatePinner.pins.map { it.pattern })
    }
}
