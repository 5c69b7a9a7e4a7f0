/*
 * Holds a plain initialized flag beside the host; nothing in this class sets it.
 */
package pellevan.saykit.core

class TikTokState(val host: AppContextHolder) {
    var initialized = false
}
