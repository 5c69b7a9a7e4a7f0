/*
 * Acts as the promo SDK's object graph. Every part is a Kotlin Lazy built by a factory that
 * receives this component, so factories reach one another through it. Kotlin's default lazy is
 * synchronized, so each part is built once even across threads.
 */
package pellevan.saypromo

import android.content.Context

/**
 * Holds the SDK's parts, each made once, on first use, by its factory.
 */
class PromoComponent(val dependencies: SayPromo.Dependencies) {
    val context: Context = dependencies.context

    /**
     * Factories get this component while it is still being constructed. A factory may only read
     * other fields when it is invoked, not in its own constructor.
     */
    val adCache = lazy(AdCacheFactory(this))
    val adLoader = lazy(AdLoaderFactory(this))
    val adLogger = lazy(AdLoggerFactory(this))
    val adPresenter = lazy(AdPresenterFactory(this))
    val adQueue = lazy(AdQueueFactory(this))
    val adRenderer = lazy(AdRendererFactory(this))
    val adRequester = lazy(AdRequesterFactory(this))
    val adScheduler = lazy(AdSchedulerFactory(this))
    val adSession = lazy(AdSessionFactory(this))
    val adStore = lazy(AdStoreFactory(this))
    val adTracker = lazy(AdTrackerFactory(this))
    val cronetClientStore = lazy(CronetClientStoreFactory(this))
    val cronetProviderInstaller = lazy(CronetProviderInstallerFactory(this))
    val cronetProvider = lazy(CronetProviderFinder(this))
    val cronetEngine = lazy(CronetEngineBuilderFactory(this))
    /**
     * The networking test expects this value to be null when no Cronet provider exists.
     */
    val cronetInterceptor = lazy(CronetInterceptorFactory(this))
    val okHttpClient = lazy(OkHttpClientFactory(this))
    val dispatchers = lazy(DispatchersFactory(this))
    val eventStore = lazy(EventStoreFactory(this))
    val promoDependencies = lazy(PromoDependenciesFactory(this))
    val sessionStore = lazy(SessionFactory(this))
    /**
     * The service stub factories take no component, so none of them depends on this graph.
     */
    val basicServiceStub = lazy(BasicServiceStubFactory)
    val defaultServiceStub = lazy(DefaultServiceStubFactory)
    val emptyServiceStub = lazy(EmptyServiceStubFactory)
    val localServiceStub = lazy(LocalServiceStubFactory)
    val plainServiceStub = lazy(PlainServiceStubFactory)
    val serviceStub = lazy(ServiceStubFactory)
    val simpleServiceStub = lazy(SimpleServiceStubFactory)

    /**
     * Built with a plain lambda rather than a factory, and typed as Lazy<SayPromo> so callers see
     * the interface, not SayPromoImpl.
     */
    val sayPromo: Lazy<SayPromo> = lazy { SayPromoImpl(this) }
}
