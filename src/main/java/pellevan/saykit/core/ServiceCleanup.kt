/*
 * Lists the files dir for names starting with saykit_ and ending in .json, and deletes every match
 * except the current app key and version's file.
 */
package pellevan.saykit.core

/**
 * Deletes stored configs of other app versions.
 */
object ServiceCleanup {
    fun clean() {
        val manager = AppServices.remoteConfigManager
        val current = manager.configFile(SayKitManager.config.appKey, AppServices.appInfo.version.name)
        // listFiles gives null when the directory cannot be listed, and the ?. chain then deletes
        // nothing.
        current.parentFile?.listFiles { file -> file.name.startsWith("saykit_") && file.name.endsWith(".json") }
            ?.filter { it != current }
            ?.forEach { it.delete() }
    }
}
