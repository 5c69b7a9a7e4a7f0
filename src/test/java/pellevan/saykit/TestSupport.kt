/*
 * Shared test setup: a base class that starts the library in Robolectric before each test, helpers
 * that read tracked events, an init helper, and a local HTTPS server. Tests call initSdk before
 * using the network and wrap localHttps in use, so port 443 is freed between tests.
 */
package pellevan.saykit

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pellevan.saykit.core.AppServices
import pellevan.saykit.core.DefaultEventTracker
import pellevan.saykit.core.InitSdkJob
import pellevan.saykit.core.SayKitManager
import pellevan.saykit.core.SayKitStartProvider

/**
 * Robolectric creates no content providers by itself: Android's creation of the library's start,
 * declared in its manifest, is done here before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class LibraryTest {
    @Before
    fun startLibrary() {
        Robolectric.setupContentProvider(SayKitStartProvider::class.java)
        // SayKitManager state outlives a single test, so a callback set by an earlier test is
        // cleared here.
        SayKitManager.stateChangedCallback = null
    }
}

/**
 * The cast fails unless the event tracker is the DefaultEventTracker, whose events list is read
 * here.
 */
fun tracked(): List<DefaultEventTracker.Event> = (AppServices.eventTracker.value as DefaultEventTracker).events

fun tracked(name: String) = tracked().filter { it.name == name }

fun demoConfig() = SayKitConfig().apply { appKey = "demo" }

/**
 * Runs init as an app would, from a fresh state of the SDK's init.
 */
fun initSdk(config: SayKitConfig = demoConfig()) {
    // Resetting to None makes each call start init from the not-initialized state, even after an
    // earlier init.
    SayKitManager.initState = SayKitInitState.None
    // runBlocking waits for the whole init, so tests can assert right after it.
    runBlocking { InitSdkJob(config, "1.0") }
}

/**
 * A local HTTPS server on port 443 standing for the SDK's hosts: the test hosts file points their
 * names at this machine, and the JVM trusts the certificate in testdata/localhost.p12.
 */
fun localHttps(vararg responses: MockResponse): MockWebServer {
    val password = "changeit".toCharArray()
    val keyStore = KeyStore.getInstance("PKCS12").apply { File("testdata/localhost.p12").inputStream().use { load(it, password) } }
    val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
    val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    return MockWebServer().apply {
        // false means the server does not act as a tunnelling proxy.
        useHttps(tls.socketFactory, false)
        responses.forEach(::enqueue)
        // Binding port 443 fails while another server still holds it, so each server must be
        // closed.
        start(InetAddress.getByName("127.0.0.1"), 443)
    }
}
