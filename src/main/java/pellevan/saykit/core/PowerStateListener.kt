/*
 * Records the latest thermal status name in the shared state, then reports its code, name and
 * description as sk_thermal_state.
 */
package pellevan.saykit.core

class PowerStateListener(tracker: Feature) : ThermalStateCallback(State(tracker.host)) {
    override fun invoke(status: ThermalStatus) {
        state.status = status.name
        state.owner.analytics.track("sk_thermal_state", value = status.code, label = status.name, details = status.description)
    }
}
