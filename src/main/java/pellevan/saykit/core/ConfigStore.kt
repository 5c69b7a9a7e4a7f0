/*
 * Each fetch is logged and its id appended to requests, so requests lists every id ever asked for
 * in call order, duplicates included.
 */
package pellevan.saykit.core

/**
 * Stand-in for the Amazon ad fetch: Amazon's ad SDK is an ad service this build does not have, so
 * every fetch is recorded and answered with an error.
 */
class ConfigStore(private val host: AppContextHolder) {
    val requests = mutableListOf<String>()

    fun fetchAmazonAd(id: String): AmazonAdResult {
        host.logger.log("[ConfigStore][fetchAmazonAd] id=$id")
        requests.add(id)
        return AmazonAdError("Amazon ads are not available")
    }
}
