/*
 * Runs the SDK's one-time startup sequence and keeps the shared state that later calls check.
 * `init` connects tracking and crash reporting and loads the remote config, from storage first and
 * then from the bundled asset. It then moves `initState` through RemoteConfig, Consent, Idfa, Gdpr
 * and Done, and reports each step on the main context. It suspends until consent completes, then
 * records launch, version, language and exit analytics and starts the live-update, power and
 * app-state listeners. `showBanner` and `hideBanner` do nothing until `initState` reaches Done,
 * and they throttle their manual analytics events to about one per second.
 */
package pellevan.saykit.core

import android.content.pm.PackageInfo
import androidx.webkit.WebViewCompat
import com.tiktok.TikTokBusinessSdk
import java.io.File
import java.util.Locale
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okio.source
import pellevan.adapters.applovin.SdkVersions
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInitState
import pellevan.saykit.SayKitInitStateChangedCallback
import pellevan.saykit.SayKitLanguage
import pellevan.shared.util.orEmpty
import pellevan.shared.util.trimOrNullIfBlank

/**
 * All state and behaviour live in the companion object, so callers go through its static-style
 * members rather than through an instance.
 */
internal class SayKitManager {
    companion object {
        internal val instance: SayKitManager = SayKitManager()

        /**
         * Whole-second timestamps from `Clock.seconds` that throttle the manual banner events.
         * Both start at 0, so the first manual call after startup always tracks.
         */
        internal var lastShowBannerTime: Int = 0
        internal var lastHideBannerTime: Int = 0

        /**
         * Whole seconds read from `ElapsedTimer` when `init` starts; the `saykit_loaded` event at
         * the end subtracts it to get the load duration.
         */
        internal var initStartSeconds: Int = 0

        /**
         * Runs once, the first time the companion is touched, so the service listener is
         * registered before `init` can run. `firstRun` is true when the stored int under `prefKey`
         * is non-zero, and the session flag is enabled only when that holds and debug is on.
         */
        init {
            val eventSubscriber = AppServices.eventSubscriber
            eventSubscriber.services.eventDispatcher.register(ServiceListener(eventSubscriber))

            SdkFlags.firstRun = PrefsStore.getInt(SdkFlags.prefKey) != 0
            SdkFlags.session().enabled = SdkFlags.isDebug && SdkFlags.firstRun
        }

        /**
         * Switches to the main coroutine context to build the notify job, so the caller suspends
         * until that hop finishes. Each state change in `init` goes through here in order.
         */
        suspend fun notifyInitStateChanged(initState: SayKitInitState) {
            AppServices.logger.value.info("[SKManager][callInitStateChangedCallback]")

            withContext(AppServices.coroutineContexts.main()) {
                InitStateNotifyJob(initState, "[SKManager][callInitStateChangedCallback]")
            }
        }

        /**
         * Replaced by the value passed to `init`; until then it holds a default-constructed
         * config.
         */
        internal var config = SayKitConfig()

        internal var stateChangedCallback: SayKitInitStateChangedCallback? = null

        /**
         * Moves from None through RemoteConfig, Consent, Idfa and Gdpr to Done, in that order,
         * during `init`.
         */
        internal var initState: SayKitInitState = SayKitInitState.None

        /**
         * Becomes true only after consent has completed in `init`; the banner methods use it as
         * their gate.
         */
        internal fun isInitialized() = initState == SayKitInitState.Done

        internal val remoteConfigManager: RemoteConfigManager
            get() = AppServices.remoteConfigManager

        internal fun getRemoteConfig(): RemoteConfig {
            return remoteConfigManager.remoteConfig
        }

        suspend fun init(sayKit: SayKitManager, sayKitConfig: SayKitConfig, source: String?) {
            // Captured before any other work, so the reported load time covers the whole sequence.
            initStartSeconds = ElapsedTimer.now().value.inWholeSeconds.toInt()
            config = sayKitConfig
            //init state
            notifyInitStateChanged(initState)

            //tracker
            val eventTracker = AppServices.eventTracker.value
            val eventsUrl = HttpUrl.Builder()
                .scheme("https")
                .host("track.sdk.example")
                .addPathSegment("events")
                .addPathSegment(sayKitConfig.appKey)
                .build()
                .toString()
            // Must be set before anything below tracks, so early events go to this app's endpoint.
            eventTracker.endpoint.update(eventsUrl)

            //init crashlytics
            CrashReporter.setup()
            // The custom keys below are attached after setup and enable, so crash reports from the
            // rest of startup carry the device, start time and versions.
            CrashReporter.enable()
            CrashReporter.logger().crashlytics.setCustomKey("device", AppServices.deviceInfo.deviceId)
            CrashReporter.logger().crashlytics.setCustomKey("start_time", AppServices.currentDateTime.value)
            CrashReporter.logger().crashlytics.setCustomKey("saykit_version", AppServices.sayKitVersionInfo.versionName)
            CrashReporter.logger().crashlytics.setCustomKey("saypromo_version", SdkVersions.getSayPromo())

            //session
            AppServices.session.startSession()

            //player id
            AppServices.playerIdStore.setPlayerId(sayKitConfig.playerId)

            AppServices.purchaseTracker.start()

            StartupTasks.execute()

            //load the remote config saved in storage, else the one bundled in assets
            val appKey = sayKitConfig.appKey
            val appVersionName = AppServices.appInfo.version.name
            // The stored config file is keyed by both app key and app version name, so a new app
            // version does not read a config saved by an older one.
            val configFile: File = remoteConfigManager.configFile(appKey, appVersionName)
            val storedConfig: RemoteConfig? = if (configFile.exists()) {
                val storedJson = try {
                    with(AppServices.fileStorage) {
                        // Existence is checked again inside the read, so a file removed between
                        // the two checks yields null instead of a read failure.
                        if (configFile.exists()) readSource(configFile.source()) else null
                    }
                } catch (e: Throwable) {
                    // A read failure is logged, tracked as `sk_exception` and recorded to
                    // Crashlytics, and then becomes null, so startup falls back to the bundled
                    // asset.
                    remoteConfigManager.logger().error("[RemoteConfigManager][readFileFromStorage]", e)
                    remoteConfigManager.tracker().track(
                        "sk_exception",
                        extraA = "[RemoteConfigManager][readFileFromStorage]",
                        extraB = e.message
                    )
                    remoteConfigManager.crashLogger().crashlytics.recordException(e)
                    null
                }
                // A failed parse also gives null, which sends control to the asset branch.
                if (storedJson != null) remoteConfigManager.parse(storedJson) else null
            } else {
                null
            }

            // The three values are assigned in every branch below, so a single `track` call
            // reports whichever load outcome happened.
            val loadTracker: Tracker
            val loadEvent: String
            val loadValue: String
            if (storedConfig == null) {
                // For appKey "abc" and version "1.2", the asset opened is `saykit_abc_1.2.json`.
                val assetName = "saykit_" + appKey + "_" + appVersionName + ".json"
                val assetJson = try {
                    readSource(AppServices.assetsProvider.host.context.assets.open(assetName).source())
                } catch (e: Throwable) {
                    // Same handling as a storage read failure: logged, tracked and recorded, then
                    // null.
                    remoteConfigManager.logger().error("[RemoteConfigManager][readFileFromAssets]", e)
                    remoteConfigManager.tracker().track(
                        "sk_exception",
                        extraA = "[RemoteConfigManager][readFileFromAssets]",
                        extraB = e.message
                    )
                    remoteConfigManager.crashLogger().crashlytics.recordException(e)
                    null
                }
                // the bundled config is used only once it has been copied to storage
                val assetConfig = assetJson?.let { json ->
                    remoteConfigManager.parse(json)?.takeIf { remoteConfigManager.writeFile(configFile, json) != null }
                }
                // Neither source gave a usable config; only a warning is tracked here, and
                // `isInitialized` is left unchanged for the check after `prepare`.
                if (assetConfig == null) {
                    remoteConfigManager.logger().warning("[RemoteConfigManager] RemoteConfig cannot be loaded from assets/storage")
                    loadTracker = remoteConfigManager.tracker()
                    loadEvent = "sk_warning"
                    loadValue = "[RemoteConfigManager] RemoteConfig cannot be loaded from assets/storage"
                } else {
                    // The config is stored, then applied, and only then marked initialized; the
                    // storage branch below keeps the same order.
                    remoteConfigManager.remoteConfig = assetConfig
                    remoteConfigManager.applyConfig(assetConfig)
                    remoteConfigManager.isInitialized = true
                    remoteConfigManager.logger().info("[RemoteConfigManager] Init from assets")
                    loadTracker = remoteConfigManager.tracker()
                    loadEvent = "config_loaded"
                    loadValue = "embedded"
                }
            } else {
                remoteConfigManager.remoteConfig = storedConfig
                remoteConfigManager.applyConfig(storedConfig)
                remoteConfigManager.isInitialized = true
                remoteConfigManager.logger().info("[RemoteConfigManager] Init from storage")
                loadTracker = remoteConfigManager.tracker()
                loadEvent = "config_loaded"
                loadValue = "cached"
            }
            // Sends `config_loaded` with "embedded" or "cached", or `sk_warning` with the message
            // when nothing loaded.
            loadTracker.track(loadEvent, extraA = loadValue)

            AppServices.tracker.track(
                "sk_version_native",
                intA = AppServices.sayKitVersionInfo.versionCode,
                extraA = AppServices.sayKitVersionInfo.versionName
            )

            //webview version
            val webViewChecker = AppServices.webViewChecker
            // The result may be null, so the version tracked is null then and the Crashlytics key
            // becomes empty through `orEmpty`.
            val currentWebViewPackage: PackageInfo? = WebViewCompat.getCurrentWebViewPackage(webViewChecker.host.context)
            val webViewVersion = currentWebViewPackage?.versionName
            webViewChecker.host.tracker().track("sk_webview_version", extraA = webViewVersion)
            webViewChecker.host.crashLogger().crashlytics.setCustomKey("webview_version", webViewVersion.orEmpty)

            //init state
            initState = SayKitInitState.RemoteConfig
            notifyInitStateChanged(initState)

            //wait remote config
            remoteConfigManager.prepare()
            if (!remoteConfigManager.isInitialized) {
                throw IllegalStateException("Remote config not initialized")
            }
            // A network fetch is made only when the config allows it; otherwise the loaded config
            // is used as is.
            if (remoteConfigManager.fetchEnabled) {
                remoteConfigManager.fetch()
            }

            //ad floors
            val adsSettings = remoteConfigManager.remoteConfig.ads_settings
            val liveUpdatesManager = AppServices.liveUpdatesManager
            val interstitialFloor = adsSettings.maxsdk_interstitial_floor
            val rewardedFloor = adsSettings.maxsdk_rewarded_floor
            // Floors are updated while holding the live-updates lock, so other code that takes the
            // same lock never sees one floor changed without the other.
            synchronized(liveUpdatesManager.lock) {
                liveUpdatesManager.updateFloors(interstitialFloor, rewardedFloor)
            }

            // The consent request runs on the background context before the state moves to
            // Consent.
            withContext(AppServices.coroutineContexts.background) { ConsentRequest().execute() }

            initState = SayKitInitState.Consent
            notifyInitStateChanged(initState)

            withContext(AppServices.coroutineContexts.background) { IdfaRequest().execute() }

            initState = SayKitInitState.Idfa
            notifyInitStateChanged(initState)

            //init tiktok
            val tikTokManager = AppServices.tikTokManager
            // The flag is set before the IDs are checked, so TikTok setup is attempted at most
            // once per process, even when the IDs are missing.
            if (!tikTokManager.initialized) {
                tikTokManager.initialized = true

                val remoteConfig = tikTokManager.host.remoteConfigManager().remoteConfig
                val tiktokId = remoteConfig.ads_settings.tiktok_id
                val tiktokAppId = remoteConfig.ads_settings.tiktok_appId

                // TikTok is configured only when both IDs are present in `ads_settings`; otherwise
                // it is silently skipped.
                if (tiktokId != null && tiktokAppId != null) {
                    val ttConfig = TikTokBusinessSdk.TTConfig(tikTokManager.host.context)
                    ttConfig.setAppId(tiktokId)
                    ttConfig.setTTAppId(tiktokAppId)
                    ttConfig.enableAutoIapTrack()
                    // Debug mode and DEBUG logging are turned on only when the remote runtime
                    // debug value passes `isTrue`.
                    if (isTrue(remoteConfig.runtime.debug)) {
                        ttConfig.openDebugMode()
                        ttConfig.setLogLevel(TikTokBusinessSdk.LogLevel.DEBUG)
                    }

                    // Initialisation runs on the IO context of the TikTok manager's host.
                    withContextCatching(tikTokManager.host.coroutineContexts.io) {
                        TikTokInitializer(ttConfig, tikTokManager)()
                    }
                }
            }

            withContextCatching { WebViewCheck().execute() }

            //read app tracker data
            AnalyticsEvent.installDate = PrefsStore.getString(AnalyticsEvent.INSTALL_DATE_KEY)
            AnalyticsEvent.installBuild = PrefsStore.getInt(AnalyticsEvent.INSTALL_BUILD_KEY)
            //launch count
            val launchCountKey = AnalyticsEvent.LAUNCH_COUNT_KEY
            // The launch count is incremented and written back on every init: a stored 4 becomes
            // 5, which is saved and kept in `appLaunchCount`.
            AnalyticsEvent.appLaunchCount = PrefsStore.getInt(launchCountKey) + 1
            PrefsStore.put(launchCountKey, AnalyticsEvent.appLaunchCount)
            AnalyticsEvent.sessionCount = PrefsStore.getInt(AnalyticsEvent.SESSION_COUNT_KEY)

            //trace build version
            val buildCodeVer = AppServices.appInfo.version.code
            AnalyticsEvent.track("android_build", value1 = buildCodeVer, extra1 = buildCodeVer.toString())

            //session start time
            val sessionHistory = AppServices.sessionHistory
            val currentDateTime = AppServices.currentDateTime.value
            sessionHistory.onSessionStart(currentDateTime)

            //app_start
            AppServices.tracker.track(
                "app_start",
                intA = AppServices.sayKitVersionInfo.versionCode,
                intB = if (remoteConfigManager.isLoaded) 1 else 0,
                extraA = configInfo(sayKitConfig),
                extraB = source ?: ""
            )

            AppServices.languageTracker.apply {
                val languageTracker = host.tracker()
                // A locale language that `SayKitLanguage.create` does not map falls back to
                // English, while the selected language may be null.
                val systemLanguage = SayKitLanguage.create(Locale.getDefault().language) ?: SayKitLanguage.English
                val selectedLanguage = (host.settings() as DefaultSettings).selectedLanguage()
                languageTracker.track(
                    "language",
                    extraA = systemLanguage.code,
                    extraB = selectedLanguage?.code
                )
            }

            AppServices.notificationLaunch.apply {
                // The event is tracked only for launches flagged as coming from a notification,
                // with its type.
                if (launchedFromNotification) {
                    host.tracker().track("notification_start", extraA = notificationType)
                }
            }

            try {
                // Version name "1.2" with code 15 gives "1.2.15", so a code-only bump still counts
                // as an update.
                val newAppVersion =
                    "${AppServices.appInfo.version.name}.${AppServices.appInfo.version.code}"
                val appVersionKey = AnalyticsEvent.PREFS_APP_VERSION_KEY
                val oldAppVersion = PrefsStore.getString(appVersionKey)

                when {
                    // The first recorded version is only stored; `app_update` fires only when a
                    // different, non-empty value was stored before.
                    oldAppVersion.isEmpty() -> {
                        PrefsStore.put(appVersionKey, newAppVersion)
                    }
                    oldAppVersion != newAppVersion -> {
                        PrefsStore.put(appVersionKey, newAppVersion)
                        AnalyticsEvent.track("app_update", extra1 = oldAppVersion, extra2 = newAppVersion)

                        // Launched in the application scope, so the update work does not hold up
                        // init and can outlive this coroutine.
                        AppServices.applicationScope.launch { AppUpdateTracker().execute() }
                    }
                }
            } catch (e: Throwable) {
                val errorMessage = "AnalyticsEvent.trackAppUpdate exc: ${e.message}"
                AnalyticsEvent.track("sk_exception", extra1 = errorMessage)
            }

            try {
                val newSdkVersion = AppServices.sdkVersionProvider.version()
                val sdkVersionKey = AnalyticsEvent.PREFS_SDK_VERSION_KEY
                val oldSdkVersion = PrefsStore.getString(sdkVersionKey)

                when {
                    // Same rule as the app version: store on first sight, and track
                    // `version_update` only on a change.
                    oldSdkVersion.isEmpty() -> {
                        PrefsStore.put(sdkVersionKey, newSdkVersion)
                    }
                    oldSdkVersion != newSdkVersion -> {
                        PrefsStore.put(sdkVersionKey, newSdkVersion)
                        AnalyticsEvent.track("version_update", extra1 = oldSdkVersion, extra2 = newSdkVersion)
                    }
                }
            } catch (e: Throwable) {
                val errorMessage = "AnalyticsEvent.trackVersionUpdate exc: ${e.message}"
                AnalyticsEvent.track("sk_exception", extra1 = errorMessage)
            }

            //request notification
            if (!sayKitConfig.customNotificationRequest) {
                withContextCatching(AppServices.coroutineContexts.background) { NotificationStartup().execute() }
            }

            //request gdpr
            initState = SayKitInitState.Gdpr
            notifyInitStateChanged(initState)

            // Suspends init until the consent controller emits an event marked completed;
            // `initState` stays Gdpr while waiting.
            ConsentController.events.first { it.completed }

            // From here `isInitialized` is true and the banner methods take effect.
            initState = SayKitInitState.Done
            notifyInitStateChanged(initState)

            withContextCatching { LiveUpdateStart().execute() }

            //live updates
            AppServices.liveUpdatesManager.apply {
                if (enabled) {
                    host.logger().info("[LiveUpdates][Manager][init]")

                    val liveUpdatesStore = host.liveUpdatesStore()
                    // Runs in `NonCancellable`, so the flush finishes even if the coroutine
                    // running init is cancelled during it.
                    withContext(NonCancellable) { LiveUpdateFlush(liveUpdatesStore).execute() }
                }
            }

            // Telemetry flush, session events, service cleanup and the session report run one
            // after another once init has finished.
            Telemetry.flush()

            SessionEventsJob.execute()

            ServiceCleanup.clean()

            AppServices.sessionReporter.report()

            //app state
            AppServices.appStateTracker.apply {
                // Both enter and exit listeners share this tracker instance.
                host.appStateMonitor().subscribe(AppStateEnterListener(this), AppStateExitListener(this))
            }

            AppServices.installSourceTracker.apply {
                val sourcePackage = host.installSource().installerPackage()
                // `intA` is 0 when no installer package is known and 1 otherwise; the package name
                // goes in `extraA`.
                host.tracker().track("play_store", intA = if (sourcePackage == null) 0 else 1, extraA = sourcePackage)
            }

            //app exit
            AppServices.appExitTracker.apply {
                val exitReason = host.sessionHistory().exitReason
                // `sk_app_exit` is tracked only when both an exit reason and an exit detail were
                // recorded for the previous session.
                if (exitReason != null) {
                    val exitDetail = host.sessionHistory().exitDetail
                    if (exitDetail != null) {
                        val deviceState = host.deviceState().describe()
                        host.tracker().track(
                            "sk_app_exit",
                            error = exitReason,
                            errorDetails = exitDetail,
                            extraA = deviceState
                        )
                    }
                }
            }

            RuntimeNotes.mark()

            //override analytic segment
            if (sayKitConfig.overrideAnalyticSegment >= 0) {
                AppServices.tracker.track(
                    "override_segment",
                    intA = sayKitConfig.overrideAnalyticSegment
                )
            }

            val remoteConfig = remoteConfigManager.remoteConfig
            if (remoteConfig.runtime.debugMode) {
                AppServices.tracker.track("debug")
            }

            // Power listeners are added only when the remote flag is exactly 0; any other value
            // leaves them off.
            if (remoteConfig.runtime.device_power_manager_disabled == 0) {
                AppServices.powerStateTracker.apply {
                    host.powerMonitor().addListener(PowerModeListener(this))
                    host.powerMonitor().addListener(PowerStateListener(this))
                }
            }

            withContextCatching(AppServices.coroutineContexts.background) { CatalogueInitJob() }

            AppServices.sessionManager.onLoaded()

            //saykit_loaded
            val loadSeconds = ElapsedTimer.now().value.inWholeSeconds.toInt() - initStartSeconds
            val launchTimer = AppServices.launchTimer
            val sinceLaunchSeconds = launchTimer.host.timeDiffer.getDiff(launchTimer.startTime).inWholeSeconds.toInt()
            AnalyticsEvent.track(
                "saykit_loaded",
                value1 = loadSeconds,
                value2 = AnalyticsEvent.appLaunchCount,
                value3 = sinceLaunchSeconds
            )
        }

        /**
         * Builds a comma-separated summary for the `app_start` event. The app key always comes
         * first, and the other fields appear only when set. For example: `appKey: abc, bnrId: b1,
         * ctmNotReq: true`.
         */
        private fun configInfo(sayKitConfig: SayKitConfig): String {
            return buildString {
                append("appKey: ${sayKitConfig.appKey.trimOrNullIfBlank}")
                if (sayKitConfig.bannerAdUnitId.isNotEmpty()) {
                    append(", bnrId: ${sayKitConfig.bannerAdUnitId}")
                }
                if (sayKitConfig.interstitialAdUnitId.isNotEmpty()) {
                    append(", intId: ${sayKitConfig.interstitialAdUnitId}")
                }
                if (sayKitConfig.rewardedAdUnitId.isNotEmpty()) {
                    append(", rwdId: ${sayKitConfig.rewardedAdUnitId}")
                }

                // Attribution Config Update
                if (sayKitConfig.attributionConfigUpdate) {
                    append(", attrCfgUpdate: true")
                }
                if (sayKitConfig.overrideAnalyticSegment >= 0) {
                    append(", ovrAnSeg: ${sayKitConfig.overrideAnalyticSegment}")
                }

                // Auto Banner
                if (sayKitConfig.disableAutoBanner) {
                    append(", dsbAutoBnr: true")
                }
                if (sayKitConfig.disableAutoBannerTimeouts) {
                    append(", dsbAutoBnrTimeouts: true")
                }

                // Flags
                if (sayKitConfig.customNotificationRequest) {
                    append(", ctmNotReq: true")
                }
                if (sayKitConfig.disableInterstitial) {
                    append(", disableInterstitial: true")
                }
                if (sayKitConfig.enableSmartInterstitials) {
                    append(", enableSmartInterstitials: true")
                }

                if (sayKitConfig.playerId != null) {
                    append(", playerId: ${sayKitConfig.playerId}")
                }
            }
        }

        /**
         * Calls `ConsentController.showBanner` on every call after init. For manual calls, the
         * `show_banner` event is skipped when the last tracked one was 1 second ago or less: a
         * last time of 100 with now at 101 skips, and 102 tracks.
         */
        internal fun showBanner(manual: Boolean) {
            if (!isInitialized()) return

            ConsentController.showBanner()

            if (manual) {
                if (Clock.seconds().toInt() - lastShowBannerTime <= 1) return
                AnalyticsEvent.track("show_banner")
                lastShowBannerTime = Clock.seconds().toInt()
            }
        }

        /**
         * Marks the banner as hidden by the user and launches the hide work on the IO scope on
         * every call after init. Only the manual `hide_banner` event is throttled, with the same
         * one-second rule as `showBanner`.
         */
        internal fun hideBanner(isManual: Boolean) {
            if (!isInitialized()) return

            ConsentController.userBannerHide = true

            ConsentController.scopes.ioScope().launch { BannerHideWork().execute() }

            if (isManual) {
                if (Clock.seconds().toInt() - lastHideBannerTime <= 1) return
                AnalyticsEvent.track("hide_banner")
                lastHideBannerTime = Clock.seconds().toInt()
            }
        }
    }
}
