/*
 * Consent completes the moment request runs, and events is a read-only view of that state, so its
 * collectors see completed turn true.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Consent state and the banner that waits on it. The consent platform and the banner ad are
 * services this build does not have: consent is settled as soon as it is requested, and the banner
 * is only a recorded state.
 */
object ConsentController {
    class ConsentEvent(val completed: Boolean)

    /**
     * Starts as not completed; ConsentEvent keeps identity equality, so every request sets a value
     * that differs from the last and is emitted.
     */
    private val state = MutableStateFlow(ConsentEvent(false))
    val events: StateFlow<ConsentEvent>
        get() = state

    /**
     * bannerShown is set by showBanner and cleared by BannerHideWork.
     */
    var userBannerHide = false
    var bannerShown = false

    object scopes {
        /**
         * An IO scope with its own SupervisorJob, separate from the registry's application scope.
         */
        private val io = CoroutineScope(SupervisorJob() + CoroutineContexts.io)

        fun ioScope(): CoroutineScope = io
    }

    fun request() {
        state.value = ConsentEvent(true)
    }

    fun showBanner() {
        bannerShown = true
    }
}
