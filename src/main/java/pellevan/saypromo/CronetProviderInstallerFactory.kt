/*
 * Builds a CronetProviderInstaller from the component's context each time it is invoked.
 */
package pellevan.saypromo

import pellevan.shared.ok_http.CronetProviderInstaller

class CronetProviderInstallerFactory(
    private val promo: PromoComponent
): () -> CronetProviderInstaller {
    // region lifecycle
    override fun invoke(): CronetProviderInstaller {
        return CronetProviderInstaller(promo.context)
    }
    // endregion
}
