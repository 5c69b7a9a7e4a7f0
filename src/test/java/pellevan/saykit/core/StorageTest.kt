/*
 * Tests the session state on disk. SaveStateJob and StorageFlushJob write SessionState to its
 * file. Setting up SayKitStartProvider again acts as a restart, after which getData reads the file
 * back. ShutdownStorageJob stops later flushes. A playerId given at init wins over the saved one,
 * while the other fields come back from the file. A failed write is tracked as sk_exception
 * instead of being thrown.
 */
package pellevan.saykit.core

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pellevan.saykit.LibraryTest
import pellevan.saykit.demoConfig
import pellevan.saykit.initSdk
import pellevan.saykit.tracked

class StorageTest : LibraryTest() {
    @Test
    fun savedStateIsReadBackAfterARestart() {
        AppServices.storageDataSource.value.getData()
        SessionState.playerId = "p7"
        SessionState.premium = true
        runBlocking { coroutineScope { SaveStateJob().invoke(this) } }

        // Clearing the fields in memory proves that the values checked below come from the file.
        SessionState.playerId = null
        SessionState.premium = false
        Robolectric.setupContentProvider(SayKitStartProvider::class.java)
        AppServices.storageDataSource.value.getData()
        assertEquals("p7", SessionState.playerId)
        assertTrue(SessionState.premium)

        SessionState.playerId = "p8"
        runBlocking { StorageFlushJob(AppServices.storageManager, FlushRequest()) }
        assertTrue(SessionState.file.readText().contains("\"playerId\":\"p8\""))
        // After shutdown a flush writes nothing: the file still holds p8, not p9.
        runBlocking { ShutdownStorageJob(AppServices.storageManager, ShutdownRequest()) }
        SessionState.playerId = "p9"
        runBlocking { StorageFlushJob(AppServices.storageManager, FlushRequest()) }
        assertTrue(SessionState.file.readText().contains("\"playerId\":\"p8\""))
    }

    @Test
    fun thePlayerIdGivenAtTheLatestLaunchWinsOverTheSavedOne() {
        AppServices.playerIdStore.setPlayerId("first")
        // These fields are saved and then cleared, to show that they come back from the file while
        // playerId is replaced.
        SessionState.premium = true
        SessionState.overriddenSystemLanguage = "de"
        runBlocking { StorageFlushJob(AppServices.storageManager, FlushRequest()) }

        SessionState.premium = false
        SessionState.overriddenSystemLanguage = null
        Robolectric.setupContentProvider(SayKitStartProvider::class.java)
        // The playerId from the config passed to init replaces the saved "first".
        initSdk(demoConfig().apply { playerId = "second" })
        assertEquals("second", SessionState.playerId)
        assertTrue(SessionState.premium)
        assertEquals("de", SessionState.overriddenSystemLanguage)
        // Init saves the state itself once it has loaded, off the calling thread.
        val saved = { SessionState.file.readText().contains("\"playerId\":\"second\"") }
        // Polls up to 500 times, 10 ms apart (about 5 s), for that write.
        repeat(500) { if (!saved()) Thread.sleep(10) }
        assertTrue(saved())
    }

    @Test
    fun failedWriteIsTrackedAndNotThrown() {
        // A directory at the file's path makes the write fail.
        SessionState.file.mkdirs()
        runBlocking { coroutineScope { SaveStateJob().invoke(this) } }
        // The failure shows up as an sk_exception event with this info, and runBlocking returns
        // normally.
        assertTrue("[Storage][writeFile]" in tracked("sk_exception").map { it.fields["info"] })
    }
}
