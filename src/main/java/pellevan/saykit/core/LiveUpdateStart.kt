/*
 * Switches live updates on in the shared manager; nothing in this class switches them off.
 */
package pellevan.saykit.core

class LiveUpdateStart {
    fun execute() {
        AppServices.liveUpdatesManager.enabled = true
    }
}
