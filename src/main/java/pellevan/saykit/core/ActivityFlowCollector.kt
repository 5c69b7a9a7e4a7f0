/*
 * Turns a stream of activity events into a stream of nullable activities by forwarding each event
 * to the downstream collector.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlowCollector(
    private val downstream: FlowCollector<Activity?>
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        // An ActivityAvailable event passes its activity on, and any other event sends null, so
        // downstream sees a lost activity as absence.
        when (value) {
            is ActivityAvailable -> downstream.emit(value.activity)
            else -> downstream.emit(null)
        }
    }
}
