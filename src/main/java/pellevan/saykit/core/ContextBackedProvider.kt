/*
 * A volatile config string that only update can change; each update is logged with its value.
 */
package pellevan.saykit.core

/**
 * Keeps the config update given to the SDK until it is applied; null clears it.
 */
class ContextBackedProvider(private val holder: AppContextHolder) {
    @Volatile
    var config: String? = null
        private set

    fun update(config: String?) {
        holder.logger.log("[ConfigUpdater][update] $config")
        this.config = config
    }
}
