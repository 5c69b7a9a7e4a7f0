/*
 * Finds a usable Cronet provider by returning the first enabled one that is not the fallback
 * provider, or null if none qualifies.
 */
package pellevan.saykit.core

import android.app.Application
import org.chromium.net.CronetProvider
import pellevan.shared.ok_http.CronetProviderInstaller

class CronetProviderLookup(private val container: AppContextHolder) : Function0<CronetProvider?> {
    override fun invoke(): CronetProvider? {
        val installer: CronetProviderInstaller = container.cronetProviderInstaller.value
        val application: Application = AppServices.application.value
        // Installing first lets the provider list below include a newly installed provider.
        installer.installIfNeeded()
        return CronetProvider.getAllProviders(application)
            .firstOrNull { provider ->
                provider.isEnabled && provider.name != "Fallback-Cronet-Provider"
            }
    }
}
