/*
 * Contract for objects that supply an Android context and the review flow's dependencies.
 */
package pellevan.saykit.core

import android.content.Context

interface HostProvider {
    val context: Context
    val activityHolder: ReviewDependencies
}
