/*
 * A shutdown makes one last flush before setting stopped, and every flush after that returns at
 * once.
 */
package pellevan.saykit.core

import kotlinx.coroutines.coroutineScope

/**
 * Writes the session state to disk on request; after a shutdown it writes no more.
 */
class StorageServiceImpl {
    @Volatile
    var stopped = false
        private set

    suspend fun handle(request: FlushRequest) {
        if (stopped) return
        // coroutineScope waits for every child the save job launches before handle returns.
        coroutineScope { SaveStateJob().invoke(this) }
    }

    suspend fun handle(request: ShutdownRequest) {
        handle(FlushRequest())
        stopped = true
    }
}
