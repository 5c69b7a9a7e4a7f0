/*
 * A broadcast receiver that, on each broadcast it gets, reads the current power save mode and
 * passes it to the callback.
 */
package pellevan.saykit.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

/**
 * Calls back with the power save mode after each change broadcast.
 */
class PowerSaveReceiver(private val callback: PowerSaveCallback, private val observable: PowerObservable) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The PowerManager comes from the observable's context, not from the context argument. The
        // intent's contents are never read.
        val powerManager = observable.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        callback(powerManager.isPowerSaveMode)
    }
}
