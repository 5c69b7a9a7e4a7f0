package pellevan.saykit.core

import android.content.Intent
import com.adjust.sdk.Adjust
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pellevan.saykit.LibraryTest
import pellevan.saykit.feature.push.MessagingService

class MessagingServiceTest : LibraryTest() {
    @Test
    fun serviceRegistersItsHandlersAndGivesTokensToAdjust() {
        val context = RuntimeEnvironment.getApplication()
        val declared = context.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
        assertEquals(MessagingService::class.java.name, declared.single().serviceInfo.name)

        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onNewToken("t1")
        assertEquals("t1", Adjust.pushToken)

        val registry = AppServices.pushRegistry.value
        registry.tokenHandler!!("t2")
        assertEquals("t2", Adjust.pushToken)
        registry.errorHandler!!(IllegalStateException("push failed"))
        assertEquals("push failed", pellevan.saykit.tracked("sk_exception").single().fields["response"])
    }
}
