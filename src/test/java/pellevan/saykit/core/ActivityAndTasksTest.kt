/*
 * Checks that the resumed activity is reported until it pauses, and that startup tasks can
 * suspend, resume through a hand-made continuation and then run.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import pellevan.saykit.LibraryTest
import pellevan.saykit.tracked

class ActivityAndTasksTest : LibraryTest() {
    @Test
    fun resumedActivityIsTheCurrentOneUntilItPauses() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val host = AppServices.appContextHolder.value
        assertSame(controller.get(), runBlocking { host.activityHolder.awaitActivity() })
        assertSame(controller.get(), runBlocking { ActivityProvider.currentActivity() })
        controller.pause()
        // After a pause there is no current activity, so the provider gives null.
        assertNull(runBlocking { ActivityProvider.currentActivity() })
    }

    @Test
    fun startupTasksSuspendAndResumeThroughTheirContinuations() {
        // Seeds the session file so that restoring it yields the player p9.
        SessionState.file.writeText("""{"playerId": "p9"}""")
        val runner = TaskRunner(AppServices.appContextHolder.value)
        val prepared = CompletableDeferred<Any?>()
        // Holding the state's lock keeps the restore waiting, so prepare has to suspend.
        val first = synchronized(SessionState) {
            // Calling a suspend function with an explicit Continuation returns either
            // COROUTINE_SUSPENDED or the result at once.
            runner.prepare(Continuation(Dispatchers.Default) { prepared.complete(it.getOrThrow()) })
        }
        assertSame(COROUTINE_SUSPENDED, first)
        // This completes only after the lock above is released and the restore finishes.
        assertEquals(Unit, runBlocking { prepared.await() })
        assertEquals("p9", SessionState.playerId)

        runBlocking { StartupTasks.execute() }
        // The install-referrer job tracks one event, whose extraA reports FeatureNotSupported in
        // this environment.
        assertEquals("FeatureNotSupported", tracked("install_referrer").single().fields["extraA"])
    }
}
