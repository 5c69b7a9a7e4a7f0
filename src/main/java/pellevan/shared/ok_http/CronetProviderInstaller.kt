/*
 * Runs a once-per-process step guarded by a class-wide lock and a static flag.
 */
package pellevan.shared.ok_http

import android.content.Context
import android.util.Log

/**
 * Makes Google Play services' Cronet provider available, once per process. Play services are a
 * host this build lacks, so nothing is installed: only the providers that
 * CronetProvider.getAllProviders finds (platform or app-bundled) can be used.
 */
class CronetProviderInstaller(private val context: Context) {
    fun installIfNeeded() {
        // The lock is the class object, so every instance shares both the lock and the companion
        // flag.
        synchronized(CronetProviderInstaller::class.java) {
            if (installed) return
            // The flag is set before logging, so every later call returns at once; nothing here
            // ever resets it.
            installed = true
            Log.i("CronetProviderInstaller", "no Play services provider for ${context.packageName}")
        }
    }

    private companion object {
        var installed = false
    }
}
