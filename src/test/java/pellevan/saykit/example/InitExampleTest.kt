/*
 * Runs init twice, as two app launches, and checks what an app can observe. The state callback
 * gets every SayKitInitState in order, once per launch. The config comes from the embedded asset
 * first and from the cache second. app_start, saykit_loaded and the stored launch count follow the
 * two launches. The printlns only show the run in the test output.
 */
package pellevan.saykit.example

import org.junit.Assert.assertEquals
import org.junit.Test
import pellevan.saykit.SayKitInitState
import pellevan.saykit.LibraryTest
import pellevan.saykit.SayKitInitStateChangedCallback
import pellevan.saykit.core.AnalyticsEvent
import pellevan.saykit.core.PrefsStore
import pellevan.saykit.core.SayKitManager
import pellevan.saykit.initSdk
import pellevan.saykit.tracked

/**
 * The README's example: the library starts from its manifest, the app bundles
 * assets/saykit_demo_1.0.json, and init runs twice, as on two launches.
 */
class InitExampleTest : LibraryTest() {
    @Test
    fun initRunsToDone() {
        val states = mutableListOf<SayKitInitState>()
        // Set before the first init, so the state changes of both launches are collected.
        SayKitManager.stateChangedCallback = SayKitInitStateChangedCallback {
            println("init state: $it")
            states.add(it)
        }
        for (launch in 1..2) {
            initSdk()
            println("launch $launch: launch count ${PrefsStore.getInt(AnalyticsEvent.LAUNCH_COUNT_KEY)}")
        }
        // Printing only helps a reader of the output; no assert depends on it.
        tracked().filter { it.name in listOf("config_loaded", "app_start", "saykit_loaded") }
            .forEach { println("event ${it.name} ${it.fields}") }

        val order = SayKitInitState.entries
        // entries lists the states in declaration order, so each launch must pass every state
        // once, in that order.
        assertEquals(order + order, states)
        // The first launch loads the bundled config, and the second loads the cached copy.
        assertEquals(listOf("embedded", "cached"), tracked("config_loaded").map { it.fields["extraA"] })
        assertEquals(2, tracked("app_start").size)
        // value2 of saykit_loaded is the launch count at that launch: 1, then 2.
        assertEquals(listOf(1, 2), tracked("saykit_loaded").map { it.fields["value2"] })
        assertEquals(2, PrefsStore.getInt(AnalyticsEvent.LAUNCH_COUNT_KEY))
    }
}
