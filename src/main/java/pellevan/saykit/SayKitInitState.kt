/*
 * Init-state values declared from None through Done, so their ordinals follow this order.
 */
package pellevan.saykit

enum class SayKitInitState { None, RemoteConfig, Consent, Idfa, Gdpr, Done }
