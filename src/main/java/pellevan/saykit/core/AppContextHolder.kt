/*
 * Acts as the dependency host that the SDK's parts take in their constructors, implementing many
 * Dependencies interfaces at once. Members with getters (context, logger, analytics, jsonMapper
 * and others) read the AppServices registry on every access, so they always give the current
 * generation's objects; by-lazy members are made once per holder on first use, and plain
 * initializers run while the holder is built. Networking is a lazy chain: Cronet installer,
 * provider, engine and interceptor feed the OkHttp client. The functions at the end give plain
 * accessor-style access to registry objects and to this holder's own stores.
 */
package pellevan.saykit.core

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import pellevan.saykit.SayKitConfig
import pellevan.shared.common.AppInfo
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.common.TimeDiffer
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.JsonManager
import pellevan.shared.ok_http.CronetProviderInstaller
import pellevan.shared.platform.AdvertisingClient
import pellevan.shared.platform.SystemInfo
import pellevan.shared.util.timeouts

/**
 * The one host object: what the SDK's parts need from the app and from each other.
 */
class AppContextHolder : HostProvider, ReferrerSource, AppEnvironment, AppContextProvider, PurchaseCheckerDependencies,
    JsonManager.Dependencies, AppInfo.Dependencies, CurrentDateTime.Dependencies, TimeDiffer.Dependencies,
    DeviceIdManager.Dependencies, AdvertisingIdManager.Dependencies, AdvertisingClient.Dependencies, SystemInfo.Dependencies {
    /**
     * Read from the registry each time; if SayKit was never started, the registry's checkNotNull
     * throws with "SayKit is not started".
     */
    override val context: Context
        get() = AppServices.application.value

    // activity
    val activityEvents = MutableStateFlow<ActivityEvent>(ActivityUnavailable)
    override val activityHolder: ReviewDependencies
        get() = AppServices.reviewDependencies.value
    /**
     * activityEvents above and this monitor are both driven by the registry's activity lifecycle
     * callbacks: resume and pause set activityEvents, start and stop feed this monitor through
     * appStateMonitor().
     */
    private val appStateMonitor = AppStateMonitor()

    // shared helpers
    override val gson = Gson()
    /**
     * Fetched from the registry on every read rather than kept here.
     */
    override val jsonMapper: JsonManager
        get() = AppServices.jsonMapper.value
    /**
     * Read through the registry on each access; deviceIdManager below captures whatever value is
     * current at its own first use.
     */
    val idGenerator
        get() = AppServices.idGenerator.value
    /**
     * The by-lazy helpers from here on are built once per holder on first use and receive this
     * holder as their dependencies.
     */
    override val appInfo by lazy { AppInfo(this) }
    override val currentDateTime by lazy { CurrentDateTime(this) }
    /**
     * Wall-clock milliseconds, read fresh on every access.
     */
    override val currentTimeMillis: Long
        get() = System.currentTimeMillis()
    /**
     * Monotonic time from TimeDiffer, unaffected by wall-clock changes.
     */
    override val elapsedRealtime: Duration
        get() = TimeDiffer.elapsedRealtime()
    val timeDiffer by lazy { TimeDiffer(this) }
    val deviceIdManager by lazy { DeviceIdManager(this, idGenerator) }
    override val advertisingClient by lazy { AdvertisingClient(this) }
    val advertisingIdManager by lazy { AdvertisingIdManager(this) }
    override val systemInfo by lazy { SystemInfo(this) }
    /**
     * The holder itself, seen through its AppEnvironment interface.
     */
    val environment: AppEnvironment
        get() = this
    val dateTimeFormatter
        get() = AppServices.dateTimeFormatter.value
    /**
     * Built once on first use; each value() call asks the telephony service again.
     */
    val countryCode by lazy { CountryCode(this) }

    // values
    override val idfaProvider = ValueProvider { advertisingIdManager.advertisingId }
    override val idfvProvider = ValueProvider { deviceIdManager.deviceId }
    override val edidProvider = ValueProvider { advertisingIdManager.edid }
    override val sdkInfo = ValueProvider { SayKitVersionInfo.versionCode }
    /**
     * Fetched from the registry on each read.
     */
    override val currentDuration: StatelessProvider
        get() = AppServices.currentDuration.value

    // logging, events and crash reports
    override val logger: Logger
        get() = AppServices.logger.value
    override val analytics: Analytics
        get() = AppServices.analytics.value
    override val crashReporter: CrashLogger
        get() = AppServices.crashReporter.value
    override val crashlytics: CrashLogger
        get() = AppServices.crashlytics.value
    /**
     * Made once per holder; DefaultEventTracker.record hands every event to it right after
     * queueing.
     */
    val eventDispatcher = EventDispatcher()

    // work
    override val coroutineContexts = CoroutineContexts
    /**
     * The registry's application scope is a plain field there, not a per-generation member, so the
     * same scope survives a new start.
     */
    val coroutineScope
        get() = AppServices.applicationScope
    /**
     * The registry's current LiveUpdatesManager, built with the current host on first read of each
     * generation.
     */
    override val liveUpdates: LiveUpdatesManager
        get() = AppServices.liveUpdatesManager
    /**
     * Built eagerly with this holder while the holder itself is being constructed, before any lazy
     * member has run.
     */
    override val configStore = ConfigStore(this)
    /**
     * Both stores belong to this holder: liveUpdatesStore() and storageService() return these same
     * instances every time, unlike installSource() and deviceState(), which make a new object per
     * call.
     */
    private val liveUpdatesStore = DefaultLiveUpdatesStore()
    private val storageService = StorageServiceImpl()

    // networking
    val cronetProviderInstaller = lazy { CronetProviderInstaller(context) }
    /**
     * The Cronet pieces are Lazy objects, not delegated properties, so callers read them with
     * .value; each factory is the Lazy's initializer and receives this holder.
     */
    val cronetProvider = lazy(CronetProviderLookup(this))
    val cronetEngine = lazy(CronetEngineFactory(this))
    /**
     * Its value may be null; httpClient then gets no extra interceptor.
     */
    val cronetInterceptor = lazy(CronetInterceptorFactory(this))
    /**
     * Built once on first use: overall timeouts set by the shared timeouts extension, retries
     * after connection failures turned off, and the Cronet interceptor added only when one exists.
     * DefaultClient uses it as is; ConfigReloader derives a copy with its own call timeout.
     */
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .timeouts(40.seconds)
            .retryOnConnectionFailure(false)
            .let { builder -> cronetInterceptor.value?.let { builder.addInterceptor(it) } ?: builder }
            .build()
    }
    /**
     * The client that DefaultEventTracker.flush posts batches with, made once by a factory given
     * this holder.
     */
    val trackerClient = lazy { TrackerClientFactory(this).invoke() }
    /**
     * The registry's current network client, fetched on every read.
     */
    override val networkClient: NetworkClient
        get() = AppServices.networkClient.value

    // accessors of the registry's objects
    fun tracker(): Tracker = AppServices.tracker
    /**
     * These accessors only forward, so each call reaches the registry's current generation.
     */
    fun eventTracker(): EventTracker = AppServices.eventTracker.value
    fun logger(): Logger = logger
    fun crashLogger(): CrashLogger = crashReporter
    fun remoteConfigManager(): RemoteConfigManager = AppServices.remoteConfigManager
    fun remoteConfig(): RemoteConfig = AppServices.remoteConfigManager.remoteConfig
    /**
     * Always the same DefaultSettings object, not something held per holder.
     */
    fun settings(): Settings = DefaultSettings
    fun sessionHistory(): DefaultSessionHistory = AppServices.sessionHistory
    fun powerMonitor(): DefaultPowerMonitor = AppServices.powerMonitor
    fun liveUpdatesStore(): DefaultLiveUpdatesStore = liveUpdatesStore
    fun appStateMonitor(): AppStateMonitor = appStateMonitor
    /**
     * A new DefaultInstallSource per call; it keeps nothing but this holder.
     */
    fun installSource(): DefaultInstallSource = DefaultInstallSource(this)
    /**
     * A new DefaultDeviceState per call; each describe() reads the device afresh.
     */
    fun deviceState(): DefaultDeviceState = DefaultDeviceState(this)
    fun storageService(): StorageServiceImpl = storageService
    fun catalogueRequestParams(): AppContextRepository = AppServices.catalogueManager.value
    fun installInfo(): ContextProvider = AppServices.startupInfo.value
    fun sayKitConfig(): SayKitConfig = SayKitManager.config
    /**
     * Same source as idfvProvider, but wrapped in a new provider on every call.
     */
    fun deviceIdProvider() = ValueProvider { deviceIdManager.deviceId }
    /**
     * Manufacturer and model joined by one space: manufacturer "Acme" and model "X1" give "Acme
     * X1".
     */
    fun deviceNameProvider() = ValueProvider { "${Build.MANUFACTURER} ${Build.MODEL}" }
    /**
     * Returns the holder itself, which supplies systemInfo.
     */
    fun systemInfoProvider(): AppContextHolder = this
    /**
     * The same sdkInfo instance on every call.
     */
    fun sayKitVersionProvider() = sdkInfo
}
