/*
 * Checks how install referrer and in-app review behave under Robolectric when the Play Store
 * cannot be reached; the review flow runs on a background coroutine while the test thread pumps
 * the main looper.
 */
package pellevan.saykit.core

import android.os.Looper
import com.google.android.play.core.review.ReviewException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pellevan.saykit.LibraryTest

/**
 * The Play Store is a host this machine lacks: its services cannot be bound.
 */
class ReviewAndReferrerTest : LibraryTest() {
    @Test
    fun referrerWithoutPlayStoreIsNotSupported() {
        val result = runBlocking { InstallReferrerSource(AppServices.appContextHolder.value).fetchInstallReferrer() }
        assertTrue(result is InstallReferrerResult.FeatureNotSupported)
    }

    @Test
    fun reviewFailsAsTheLibraryAnswersWithoutPlayStore() {
        // Marking the review service action unbindable makes the library's bind attempt fail, so
        // it answers with an error.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        val review = CoroutineScope(Dispatchers.IO).async {
            // runCatching keeps any exception in a Result, so await returns it instead of
            // throwing.
            runCatching { InAppReviewFlow(AppServices.appContextHolder.value).launchReview() }
        }
        val deadline = System.currentTimeMillis() + 10_000
        // Main-looper tasks posted by the flow run through idle() here; the ten-second deadline
        // ends the loop if the flow never completes.
        while (!review.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(runBlocking { review.await() }.exceptionOrNull() is ReviewException)
    }
}
