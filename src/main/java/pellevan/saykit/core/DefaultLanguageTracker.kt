/*
 * Holds only the host it is made with and has no behaviour of its own.
 */
package pellevan.saykit.core

class DefaultLanguageTracker(val host: AppContextHolder)
