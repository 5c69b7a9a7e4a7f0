/*
 * Checks that the push service is declared for messaging events, reports Firebase's failure on
 * create, and forwards new tokens to Adjust.
 */
package pellevan.saykit.core

import android.content.Intent
import com.adjust.sdk.Adjust
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pellevan.saykit.LibraryTest
import pellevan.saykit.feature.push.MessagingService

class MessagingServiceTest : LibraryTest() {
    @Test
    fun serviceAsksForTheTokenAndGivesTokensToAdjust() {
        val context = RuntimeEnvironment.getApplication()
        // Asks the package manager which service in this package handles the messaging action.
        val declared = context.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
        assertEquals(MessagingService::class.java.name, declared.single().serviceInfo.name)

        // create runs onCreate; the failure it hits is tracked as one sk_exception event.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // No Firebase project is set up here: Firebase's own failure reaches the error handler.
        val error = pellevan.saykit.tracked("sk_exception").single().fields
        assertEquals("[Push][error]", error["info"])
        assertTrue(error["response"].toString().startsWith("Default FirebaseApp is not initialized"))

        service.onNewToken("t1")
        // onNewToken hands t1 to Adjust unchanged.
        assertEquals("t1", Adjust.pushToken)
    }
}
