package pellevan.saykit

import kotlinx.coroutines.runBlocking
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
    }
}

fun tracked(): List<DefaultEventTracker.Event> = (AppServices.eventTracker.value as DefaultEventTracker).events

fun tracked(name: String) = tracked().filter { it.name == name }

fun demoConfig() = SayKitConfig().apply { appKey = "demo" }

/**
 * Runs init as an app would, from a fresh state of the SDK's init.
 */
fun initSdk(config: SayKitConfig = demoConfig()) {
    SayKitManager.initState = SayKitInitState.None
    runBlocking { InitSdkJob(config, "1.0") }
}
