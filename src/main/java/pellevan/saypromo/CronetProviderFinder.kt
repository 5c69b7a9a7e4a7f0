/*
 * Runs the provider installer first, then returns the first enabled Cronet provider whose name is
 * not the fallback string, or null when none qualifies.
 */
package pellevan.saypromo

import org.chromium.net.CronetProvider

class CronetProviderFinder(
    private val promo: PromoComponent
): () -> CronetProvider? {
    // region lifecycle
    override fun invoke(): CronetProvider? {
        val cronetProviderInstaller = promo.cronetProviderInstaller.value
        val context = promo.context
        cronetProviderInstaller.installIfNeeded()
        return CronetProvider.getAllProviders(context)
            .firstOrNull { it.isEnabled && it.name != "Fallback-Cronet-Provider" }
    }
    // endregion
}
