/*
 * Keeps the config in use. fetch parses a waiting update, writes it to a file keyed by app key and
 * version, and applies it; reload reads that file back. isInitialized means a config is applied,
 * and isLoaded means it came from an update. Parse and write failures are logged and tracked as
 * sk_exception rather than thrown.
 */
package pellevan.saykit.core

import java.io.File
import okio.source

/**
 * Keeps the remote config: stored in the app's files dir, parsed with Gson, applied to the SDK.
 */
class RemoteConfigManager(val host: AppContextHolder) {
    var remoteConfig = RemoteConfig()
    var isInitialized = false

    /**
     * True once a config update given to the SDK has been applied.
     */
    var isLoaded = false
        private set

    /**
     * True while the updater holds an unconsumed config. fetch clears that config, so this turns
     * false after one fetch.
     */
    val fetchEnabled: Boolean
        get() = AppServices.configUpdater.value.config != null

    fun logger(): Logger = host.logger()
    fun tracker(): Tracker = host.tracker()
    fun crashLogger(): CrashLogger = host.crashLogger()

    /**
     * For example, app key abc and version 1.2 give saykit_abc_1.2.json, which fits the pattern
     * ServiceCleanup lists.
     */
    fun configFile(appKey: String, version: String): File = File(host.context.filesDir, "saykit_${appKey}_$version.json")

    private fun currentConfigFile() = configFile(SayKitManager.config.appKey, AppServices.appInfo.version.name)

    fun parse(json: String): RemoteConfig? {
        return try {
            host.gson.fromJson(json, RemoteConfig::class.java)
        } catch (e: Exception) {
            logger().error("[RemoteConfigManager][parse]", e)
            tracker().track("sk_exception", extraA = "[RemoteConfigManager][parse]", extraB = e.message)
            null
        }
    }

    /**
     * Returns the file, or null when it could not be written.
     */
    fun writeFile(file: File, json: String): File? {
        return try {
            AppServices.fileWriter.value.write(file, json)
            file
        } catch (e: Exception) {
            logger().error("[RemoteConfigManager][writeFile]", e)
            tracker().track("sk_exception", extraA = "[RemoteConfigManager][writeFile]", extraB = e.message)
            null
        }
    }

    fun applyConfig(config: RemoteConfig) {
        // This only ever switches the session on: a config with debug 0 leaves an enabled session
        // enabled.
        SdkFlags.session().enabled = SdkFlags.session().enabled || isTrue(config.runtime.debug)
    }

    /**
     * With no config loaded yet, a waiting config update becomes the config.
     */
    fun prepare() {
        if (!isInitialized && fetchEnabled) fetch()
    }

    /**
     * Applies the waiting config update and stores it.
     */
    fun fetch() {
        val updater = AppServices.configUpdater.value
        val json = updater.config ?: return
        // The update is consumed before parsing, so JSON that fails to parse is dropped, not
        // retried.
        updater.update(null)
        val config = parse(json) ?: return
        // A failed write is logged, but the parsed config is still applied.
        writeFile(currentConfigFile(), json)
        use(config)
        isLoaded = true
        tracker().track("config_loaded", extraA = "updated")
    }

    /**
     * Clears both flags but keeps remoteConfig, so a later prepare fetches again if an update is
     * waiting.
     */
    fun reset() {
        isInitialized = false
        isLoaded = false
    }

    /**
     * Loads the stored config again.
     */
    fun reload() {
        val file = currentConfigFile()
        val json = try {
            readSource(file.source())
        } catch (e: Exception) {
            logger().error("[RemoteConfigManager][reload]", e)
            return
        }
        // Unparseable JSON leaves the current config in place, and reload never changes isLoaded.
        parse(json)?.let(::use)
    }

    private fun use(config: RemoteConfig) {
        remoteConfig = config
        applyConfig(config)
        isInitialized = true
    }
}
