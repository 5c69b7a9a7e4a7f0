/*
 * Initialises the SayKit manager's shared instance with the given config and app version name.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitConfig

suspend fun InitSdkJob(config: SayKitConfig, appVersionName: String) {
    SayKitManager.init(SayKitManager.instance, config, appVersionName)
}
