/*
 * Makes every shared object lazily and remakes them all after another start. start records the
 * Application and bumps generation; each member's delegate compares the generation it was made in
 * with the current one and runs its factory again on a mismatch. Most factories return a Lazy, so
 * the delegate only makes a new Lazy and the object itself is built on its first .value; members
 * built directly with host are made on the delegate's first read. Plain fields such as
 * applicationScope, fileStorage and sayKitVersionInfo sit outside this scheme and stay the same
 * across starts.
 */
package pellevan.saykit.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The one registry. The library's start hands it the Application; every member is then made once,
 * on first use, for that Application. A new start (a new Application) starts a new registry.
 */
object AppServices {
    /**
     * Written under this object's lock by start and read when the application member's Lazy first
     * runs.
     */
    @Volatile
    private var app: Application? = null

    /**
     * Starts at 0 while every member's made starts at -1, so the first read of any member builds
     * it even before start.
     */
    @Volatile
    private var generation = 0

    /**
     * Must run before anything that needs the Application is read; the Application comes from
     * applicationContext, so any Context of the app gives the same one.
     */
    fun start(context: Context) {
        val application = context.applicationContext as Application
        synchronized(this) {
            app = application
            generation++
        }
        // Registered after the lock is released; the callbacks read host on each event, which by
        // then resolves to the new generation's holder.
        application.registerActivityLifecycleCallbacks(ActivityCallbacks)
    }

    /**
     * Delegate caching one value per generation. Example: made is -1 and generation 0, so the
     * first read builds and stores made = 0; after a start generation is 1, so the next read
     * builds again and stores made = 1; later reads return the cached value until the next start.
     */
    private class Member<T>(private val create: () -> T) : ReadOnlyProperty<Any?, T> {
        private var made = -1
        private var value: T? = null

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = synchronized(this) {
            if (made != generation) {
                value = create()
                made = generation
            }
            // The unchecked cast is needed because value is nullable to mark the unbuilt state.
            value as T
        }
    }

    private fun <T> member(create: () -> T) = Member(create)

    /**
     * Two layers: the delegate makes a new Lazy per generation, and that Lazy's checkNotNull
     * throws if start has not set app by its first read.
     */
    val application by member { lazy { checkNotNull(app) { "SayKit is not started" } } }
    /**
     * ServicesFactory is the Lazy's initializer, so it runs on the first .value of each
     * generation.
     */
    val appContextHolder by member { lazy(ServicesFactory) }
    /**
     * Aliases of appContextHolder, not separate members.
     */
    val appContext get() = appContextHolder
    val contextHolder get() = appContextHolder
    /**
     * Each use calls .value, so code going through host always gets the current generation's
     * holder, building it if needed.
     */
    private val host get() = appContextHolder.value

    // shared helpers
    val jsonMapper by member { lazy(JsonManagerFactory) }
    val idGenerator by member { lazy(IdGeneratorFactory) }
    val dateTimeFormatter by member { lazy(DateTimeFormatterProvider) }
    val reviewDependencies by member { lazy(ReviewDependencyFactory) }
    val networkClient by member { lazy { DefaultFactory.invoke() } }
    val currentDuration by member { lazy(StatelessProviderFactory) }
    val startupInfo by member { lazy { ProviderFactory.invoke() } }
    val storageDataSource by member { lazy(AppContextReaderFactory) }
    val catalogueManager by member { lazy(AppContextRepositoryFactory) }
    val pushRegistry by member { lazy(AppContextServiceFactory) }
    val configUpdater by member { lazy(ContextBackedProviderFactory) }
    val analyticsFlusher by member { lazy(ContextHolderProviderFactory) }

    // logging, events and crash reports
    val logger by member { lazy { Logger("SayKit") } }
    val exceptionLogger get() = logger
    /**
     * This one DefaultEventTracker backs tracker and analytics below, so all three faces share one
     * queue; a new start makes a new tracker with an empty queue.
     */
    val eventTracker by member { lazy { DefaultEventTracker(host) } }
    val tracker: Tracker get() = eventTracker.value
    /**
     * The same Lazy as eventTracker, seen as Lazy<Analytics>.
     */
    val analytics: Lazy<Analytics> get() = eventTracker
    /**
     * A CrashLogger around a new Crashlytics recorder; crashlytics below returns this same Lazy.
     */
    val crashReporter by member { lazy { CrashLogger(Crashlytics()) } }
    val crashlytics get() = crashReporter

    // values
    val appInfo get() = host.appInfo
    /**
     * lazyOf wraps an already computed value, so these getters read their source on every access
     * and cache nothing.
     */
    val appConfig get() = lazyOf(SayKitManager.config)
    /**
     * orEmpty turns a null runtime hash into an empty string.
     */
    val configVersion get() = lazyOf(VersionProvider { remoteConfigManager.remoteConfig.runtime.hash.orEmpty() })
    val idfa get() = lazyOf(Identifier { host.idfaProvider.value })
    val idfv get() = lazyOf(Identifier { host.idfvProvider.value })
    val advertisingIds get() = lazyOf(host.advertisingIdManager)
    val currentDateTime get() = host.currentDateTime
    val dateTime get() = lazyOf(host.currentDateTime)
    val deviceInfo get() = host.deviceIdManager
    /**
     * Plain fields from here on: made once with the object, never remade by start.
     */
    val sayKitVersionInfo = SayKitVersionInfo
    val sayKitInfo = lazyOf(SayKitVersionInfo)
    val sdkVersionProvider = VersionProvider { SayKitVersionInfo.versionName }
    val coroutineContexts = CoroutineContexts
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others, and
     * Dispatchers.Default runs work that does not say otherwise.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // storage
    val fileStorage = FileStorage
    val fileWriter = lazyOf(FileStorage)
    /**
     * Members from here on are not wrapped in Lazy: the delegate builds the object itself, with
     * the current host, on the first read of each generation.
     */
    val storageManager by member { StorageManager(host) }

    // features started by init
    val eventSubscriber by member { EventSubscriber(host) }
    val remoteConfigManager by member { RemoteConfigManager(host) }
    val session by member { Session(host) }
    val playerIdStore = PlayerIdStore
    val purchaseTracker by member { PurchaseTracker(host) }
    /**
     * assetsProvider, webViewChecker and the trackers below are separate Feature objects, one made
     * for each member.
     */
    val assetsProvider by member { Feature(host) }
    val webViewChecker by member { Feature(host) }
    val liveUpdatesManager by member { LiveUpdatesManager(host) }
    val tikTokManager by member { TikTokState(host) }
    val sessionHistory by member { DefaultSessionHistory(host) }
    val languageTracker by member { DefaultLanguageTracker(host) }
    val notificationLaunch by member { NotificationLaunch(host) }
    val sessionReporter by member { SessionReporter(host) }
    val appStateTracker by member { Feature(host) }
    val installSourceTracker by member { Feature(host) }
    val appExitTracker by member { Feature(host) }
    val powerStateTracker by member { Feature(host) }
    val powerMonitor by member { DefaultPowerMonitor(host) }
    val sessionManager by member { SessionManager(host) }
    val launchTimer by member { LaunchTimer(host) }
    internal val interstitialAds by member { InterstitialAds(host) }

    /**
     * Feeds the host's activity events and app state from the application's activity lifecycle.
     */
    private object ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        /**
         * Start and stop drive the foreground counter of the holder current at each callback.
         */
        override fun onActivityStarted(activity: Activity) = host.appStateMonitor().onStarted()
        override fun onActivityResumed(activity: Activity) {
            // Android pauses the old activity before resuming the new one, so switching from A to
            // B gives Available(A), then Unavailable, then Available(B).
            host.activityEvents.value = ActivityAvailable(activity)
        }
        override fun onActivityPaused(activity: Activity) {
            host.activityEvents.value = ActivityUnavailable
        }
        override fun onActivityStopped(activity: Activity) = host.appStateMonitor().onStopped()
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
