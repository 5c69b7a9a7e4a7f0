/*
 * Initializes the TikTok Business SDK with its config, then marks the shared TikTokState
 * initialized.
 */
package pellevan.saykit.core

import com.tiktok.TikTokBusinessSdk

class TikTokInitializer(
    private val config: TikTokBusinessSdk.TTConfig,
    private val state: TikTokState
) {
    // region implementation
    suspend operator fun invoke() {
        TikTokBusinessSdk.initializeSdk(config)
        // Reached only if initializeSdk returns without throwing.
        state.initialized = true
    }
    // endregion
}
