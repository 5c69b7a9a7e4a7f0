/*
 * Sets the player id on SessionState while holding that object's lock.
 */
package pellevan.saykit.core

object PlayerIdStore {
    fun setPlayerId(playerId: String?) {
        AppServices.storageDataSource.value.getData()
        synchronized(SessionState) { SessionState.playerId = playerId }
    }
}
