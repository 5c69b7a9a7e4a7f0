/*
 * Everything a purchase checker draws on: logging, live updates, device and app identifiers,
 * clocks, coroutine contexts, JSON, analytics, crash reporting and the network client.
 */
package pellevan.saykit.core

import pellevan.shared.common.AppInfo
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.manager.JsonManager

interface PurchaseCheckerDependencies {
    val logger: Logger
    val liveUpdates: LiveUpdatesManager
    /**
     * Read through providers, so each access can give a fresh value. This provider and
     * edidProvider may give null, while idfvProvider cannot.
     */
    val idfaProvider: ValueProvider<String?>
    val idfvProvider: ValueProvider<String>
    val sdkInfo: ValueProvider<Int>
    val currentDuration: StatelessProvider
    val appInfo: AppInfo
    val currentDateTime: CurrentDateTime
    val edidProvider: ValueProvider<String?>
    val coroutineContexts: CoroutineContexts
    val jsonMapper: JsonManager
    val analytics: Analytics
    val crashlytics: CrashLogger
    val networkClient: NetworkClient
}
