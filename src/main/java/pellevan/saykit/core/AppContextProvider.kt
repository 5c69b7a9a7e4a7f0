/*
 * The app context plus the logging, analytics and crash-report sinks a part needs.
 */
package pellevan.saykit.core

import android.content.Context

interface AppContextProvider {
    val context: Context
    val logger: Logger
    val analytics: Analytics
    val crashReporter: CrashLogger
}
