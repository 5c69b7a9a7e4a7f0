/*
 * Suspends until the activity provider emits a non-null activity, then returns that first one,
 * skipping any null emissions before it.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * What the review flow needs of the app: a resumed activity to launch from.
 */
class ReviewDependencies(private val holder: AppContextHolder) {
    suspend fun awaitActivity(): Activity = ActivityProvider.activities(holder).filterNotNull().first()
}
