/*
 * Subclasses implement invoke and record into the State given at construction, whose owner is
 * where reports go.
 */
package pellevan.saykit.core

/**
 * Gets each thermal status; its state holds the last status name and whom to report to.
 */
abstract class ThermalStateCallback(val state: State) {
    class State(val owner: AppContextProvider) {
        var status: String = ""
    }

    abstract operator fun invoke(status: ThermalStatus)
}
