/*
 * Holds the enabled flag and the interstitial and rewarded ad floors, and forwards purchase events
 * to the host's live updates store.
 */
package pellevan.saykit.core

/**
 * Live updates: the current ad floors, and purchase events kept for the next flush.
 */
class LiveUpdatesManager(val host: AppContextHolder) {
    val lock = Any()

    /**
     * Volatile, so a change made on one thread is seen by readers on other threads.
     */
    @Volatile
    var enabled = false

    val dependencies: AppContextHolder
        get() = host

    var interstitialFloor = 0.0
        private set
    var rewardedFloor = 0.0
        private set

    fun updateFloors(interstitial: Double, rewarded: Double) {
        interstitialFloor = interstitial
        rewardedFloor = rewarded
    }

    fun send(event: InAppPurchaseEvent) {
        host.liveUpdatesStore().add(event)
    }
}
