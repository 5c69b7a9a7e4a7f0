/*
 * Starts the storage flush on the host's coroutine scope, so onLoaded returns without waiting for
 * it.
 */
package pellevan.saykit.core

import kotlinx.coroutines.launch

/**
 * Once init has loaded, the session state is written to storage.
 */
class SessionManager(private val host: AppContextHolder) {
    fun onLoaded() {
        host.coroutineScope.launch { StorageFlushJob(AppServices.storageManager, FlushRequest()) }
    }
}
