/*
 * When invoked, tracks app_state with intA 0 through the feature host's tracker.
 */
package pellevan.saykit.core

class AppStateExitListener(private val tracker: Feature) : () -> Unit {
    override fun invoke() = tracker.host.tracker().track("app_state", intA = 0)
}
