/*
 * Confirms a WebView is usable: execute either returns normally or throws.
 */
package pellevan.saykit.core

import android.webkit.CookieManager

/**
 * Loading the cookie manager loads the WebView provider; it throws when there is none.
 */
class WebViewCheck {
    fun execute() {
        CookieManager.getInstance()
    }
}
