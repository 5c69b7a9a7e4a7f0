package pellevan.saypromo

import org.chromium.net.CronetProvider

class CronetProviderFinder(
    private val promo: PromoComponent
): () -> org.chromium.net.CronetProvider? {
    // region lifecycle
    override fun invoke(): org.chromium.net.CronetProvider? {
        val cronetProviderInstaller = promo.cronetProviderInstaller.value
        val context = promo.context
        // Install runs first so a newly installed provider appears in the list.
        cronetProviderInstaller.installIfNeeded()
        return CronetProvider.getAllProviders(context)
            .firstOrNull { it.isEnabled && it.name != "Fallback-Cronet-Provider" }
    }
    // endregion
}
