package pellevan.shared.ok_http

import android.content.Context
import org.chromium.net.CronetProvider

/**
 * Looks for Cronet providers once per process; the platform or an app-bundled provider, when
 * present, is found by CronetProvider.getAllProviders.
 */
class CronetProviderInstaller(private val context: Context) {
    fun installIfNeeded() {
        synchronized(CronetProviderInstaller::class.java) {
            if (installed) return
            installed = true
            val providers = CronetProvider.getAllProviders(context)
            android.util.Log.i("CronetProviderInstaller", "providers=${providers.map { it.name }}")
        }
    }

    private companion object {
        var installed = false
    }
}
