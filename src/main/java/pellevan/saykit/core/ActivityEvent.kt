/*
 * Closed set of activity events: one carries an Activity, the other carries nothing.
 */
package pellevan.saykit.core

import android.app.Activity

sealed class ActivityEvent

class ActivityAvailable(val activity: Activity) : ActivityEvent()

object ActivityUnavailable : ActivityEvent()
