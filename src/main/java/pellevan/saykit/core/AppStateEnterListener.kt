/*
 * When invoked, tracks app_state with intA 1 through the feature host's tracker.
 */
package pellevan.saykit.core

class AppStateEnterListener(private val tracker: Feature) : () -> Unit {
    override fun invoke() = tracker.host.tracker().track("app_state", intA = 1)
}
