/*
 * start builds the checker at most once; later calls keep the first instance.
 */
package pellevan.saykit.core

/**
 * Holds the purchase checker once init has started it.
 */
class PurchaseTracker(private val host: AppContextHolder) {
    var checker: PurchaseChecker? = null
        private set

    fun start() {
        if (checker == null) checker = PurchaseChecker(host)
    }
}
