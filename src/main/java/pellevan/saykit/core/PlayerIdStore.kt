package pellevan.saykit.core

object PlayerIdStore {
    fun setPlayerId(playerId: String?) {
        synchronized(SessionState) { SessionState.playerId = playerId }
    }
}
