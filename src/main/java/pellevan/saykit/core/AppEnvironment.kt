/*
 * Logger, duration provider, config store and system info for parts that read the app environment.
 */
package pellevan.saykit.core

import pellevan.shared.platform.SystemInfo

interface AppEnvironment {
    val logger: Logger
    val currentDuration: StatelessProvider
    val configStore: ConfigStore
    val systemInfo: SystemInfo
}
