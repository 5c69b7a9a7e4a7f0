/*
 * Runs the Play in-app review flow as one suspending call: it requests a ReviewInfo, waits for an
 * activity from the delegated host, then launches the flow with both. Each Play Task is bridged
 * into the coroutine, so a failed Task throws out of launchReview.
 */
package pellevan.saykit.core

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class InAppReviewFlow(
    private val host: AppContextHolder
): HostProvider by host {
    // region implementation
    suspend fun launchReview(): ReviewCompleted {
        val reviewManager = ReviewManagerFactory.create(context)
        val reviewInfo = suspendCancellableCoroutine<ReviewInfo> { result ->
            reviewManager.requestReviewFlow()
                .addOnFailureListener(result::resumeWithException)
                .addOnSuccessListener { result.resume(it) }
        }

        // The activity is awaited only after the request, which needs none; only the launch step
        // takes it.
        val activity = activityHolder.awaitActivity()
        suspendCancellableCoroutine<Unit> { result ->
            reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnFailureListener(result::resumeWithException)
                .addOnSuccessListener { result.resume(Unit) }
        }
        return ReviewCompleted()
    }
    // endregion
}
