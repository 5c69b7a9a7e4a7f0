/*
 * Hands a flush request to the storage service under NonCancellable, so cancelling the caller
 * cannot interrupt the flush.
 */
package pellevan.saykit.core

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun StorageFlushJob(storage: StorageManager, request: FlushRequest) {
    val service = storage.dependencies.storageService()
    
    withContext(NonCancellable) {
        service.handle(request)
    }
}
