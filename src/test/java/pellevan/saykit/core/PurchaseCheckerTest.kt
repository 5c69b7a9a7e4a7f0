/*
 * Tests the purchase checker against a local server. A verified purchase returns the server JSON,
 * is tracked, sends an Adjust event and is stored; every failure answers an empty string.
 */
package pellevan.saykit.core

import com.adjust.sdk.Adjust
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import pellevan.saykit.LibraryTest
import pellevan.saykit.initSdk
import pellevan.saykit.localHttps
import pellevan.saykit.tracked

class PurchaseCheckerTest : LibraryTest() {
    private val request = """{"price": 0.99, "currency": "USD", "transactionId": "t1"}"""

    /**
     * Re-inits, then runs the check while the server is up. The result stays null if the callback
     * never fires.
     */
    private fun check(json: String?, vararg responses: MockResponse): String? {
        initSdk()
        var answer: String? = null
        localHttps(*responses).use {
            runBlocking { AppServices.purchaseTracker.checker!!.checkPurchase(json) { answer = it } }
        }
        return answer
    }

    @Test
    fun verifiedPurchaseAnswersWithTheServerJson() {
        val body = """{"isSuccess": true, "adjustIapToken": "tok"}"""
        assertEquals(body, check(request, MockResponse().setBody(body)))
        assertEquals(1, tracked("iap_sdk_check").single().fields["success"])
        // Only currency and price go into the tracked info.
        assertEquals("""{"currency":"USD","price":0.99}""", tracked("iap_sdk_event").single().fields["info"])
        assertEquals("t1", Adjust.events.last().orderId)

        val checker = AppServices.purchaseTracker.checker!!
        // deserialize takes a raw continuation, the form a suspend function has, and is used here
        // to read back the stored result.
        val stored = runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { checker.deserialize("t1", it) } }
        assertEquals(body, (stored as PurchaseCheckResult).json)
    }

    @Test
    fun everyFailureAnswersWithAnEmptyString() {
        assertEquals("", check(request, MockResponse().setBody("""{"isSuccess": false}""")))
        assertEquals("", check(request, MockResponse().setResponseCode(500).setBody("{}")))
        // No responses are queued for the malformed and null inputs.
        assertEquals("", check("{not json"))
        assertEquals("", check(null))
        // Only two check events exist, both failed, so the malformed and null inputs tracked none.
        assertEquals(listOf(0, 0), tracked("iap_sdk_check").map { it.fields["success"] })
    }
}
