/*
 * Hands a shutdown request to the storage service under NonCancellable, so cancelling the caller
 * cannot stop the request midway.
 */
package pellevan.saykit.core

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun ShutdownStorageJob(storage: StorageManager, request: ShutdownRequest) {
    val service = storage.dependencies.storageService()
    
    withContext(NonCancellable) {
        service.handle(request)
    }
}
