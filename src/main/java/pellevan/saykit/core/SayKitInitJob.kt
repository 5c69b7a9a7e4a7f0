/*
 * Passes the normalized input to the shared config updater, then flushes analytics. The order
 * ensures the flush runs only after the update has finished.
 */
package pellevan.saykit.core

import pellevan.shared.util.trimOrNullIfBlank

class SayKitInitJob(
    private val input: String,
) {
    suspend fun execute() {
        val configUpdater = AppServices.configUpdater.value
        val normalizedInput = input.trimOrNullIfBlank
        configUpdater.update(normalizedInput)
        AppServices.analyticsFlusher.value.flush()
    }
}
