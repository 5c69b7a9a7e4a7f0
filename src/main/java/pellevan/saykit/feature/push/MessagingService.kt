/*
 * A Firebase messaging service: on creation it registers a token handler wrapping itself, with
 * PushErrorHandler, in the push registry, and it forwards each new push token to Adjust.
 */
package pellevan.saykit.feature.push

import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService
import pellevan.saykit.core.AppServices
import pellevan.saykit.core.PushErrorHandler
import pellevan.saykit.core.PushTokenHandler

/**
 * @suppress
 */
class MessagingService: FirebaseMessagingService() {
    // region constructors
    init {
        // Referencing the AppServices object forces its initialization when the service is
        // constructed, before onCreate uses it.
        AppServices
    }
    // endregion

    // region lifecycle
    override fun onCreate() {
        super.onCreate()

        AppServices.pushRegistry.value.register(PushTokenHandler(this), PushErrorHandler)
    }
    // endregion

    // region implementation
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Adjust.setPushToken(token, applicationContext)
    }
    // endregion

    // region companion
    companion object {
        const val ZERO = 0
    }
    //endregion
}
