/*
 * Each property queries the advertising client afresh, so reading both costs two client calls.
 */
package pellevan.shared.manager

import pellevan.shared.platform.AdvertisingClient

/**
 * The advertising id and whether ad tracking is limited, as the advertising client reports them.
 */
class AdvertisingIdManager(private val dependencies: Dependencies) {
    interface Dependencies {
        val advertisingClient: AdvertisingClient
    }

    val advertisingId: String?
        get() = dependencies.advertisingClient.info()?.id

    /**
     * Null when the client has no info or tracking is limited; otherwise it equals advertisingId.
     */
    val edid: String?
        get() = dependencies.advertisingClient.info()?.let { if (it.limitAdTracking) null else it.id }
}
