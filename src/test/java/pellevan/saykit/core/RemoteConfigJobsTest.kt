/*
 * Tests two config jobs. ReloadConfigJob sends its source to a local HTTPS server and, depending
 * on the answer, loads the stored config again or keeps the one in memory. SayKitInitJob hands
 * over config text that the next initSdk applies, and blank input later clears it.
 */
package pellevan.saykit.core

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pellevan.saykit.LibraryTest
import pellevan.saykit.initSdk
import pellevan.saykit.localHttps
import pellevan.saykit.tracked

class RemoteConfigJobsTest : LibraryTest() {
    /**
     * Overwrites the stored config file for "demo" version "1.0" with a config that holds only the
     * given hash.
     */
    private fun storeHash(hash: String) {
        val manager = AppServices.remoteConfigManager
        manager.configFile("demo", "1.0").writeText("""{"runtime": {"hash": "$hash"}}""")
    }

    /**
     * Init loads the stored config, the stored file then changes to the given hash, and the server
     * gives the answer.
     */
    private fun reloadAnswering(body: String, stored: String): String? {
        initSdk()
        storeHash(stored)
        // The server answers with the given body; the asserts then check that the job hit the
        // migrate path and sent its source as JSON.
        localHttps(MockResponse().setBody(body)).use { server ->
            runBlocking { ReloadConfigJob("settings").execute() }
            val request = server.takeRequest()
            assertEquals("/live/migrate", request.requestUrl!!.encodedPath)
            assertEquals("""{"source": "settings"}""", request.body.readUtf8())
        }
        // The hash in memory after the job shows whether the stored file was read again.
        return AppServices.remoteConfigManager.remoteConfig.runtime.hash
    }

    @Test
    fun reloadAnswerDecidesWhetherTheConfigIsLoadedAgain() {
        // Each call's initSdk loads the file left by the call before, so: 1 rereads "a"; 0 keeps
        // "a" though "b" is stored; an answer that is not JSON keeps "b" over "c".
        assertEquals("a", reloadAnswering("""{"reloadConfig": 1}""", "a"))
        assertEquals("a", reloadAnswering("""{"reloadConfig": 0}""", "b"))
        assertEquals("b", reloadAnswering("not json", "c"))
        // One config_migration event per request, the unparseable answer included.
        assertEquals(3, tracked("config_migration").size)
    }

    @Test
    fun initJobKeepsTheUpdateForInitAndClearsItOnBlankInput() {
        // Runs before initSdk; the padded JSON is still taken, and init then loads it as "updated"
        // after the "embedded" config.
        runBlocking { SayKitInitJob("""  {"runtime": {"hash": "from-input"}} """).execute() }
        initSdk()
        assertEquals("from-input", AppServices.remoteConfigManager.remoteConfig.runtime.hash)
        assertEquals(listOf("embedded", "updated"), tracked("config_loaded").map { it.fields["extraA"] })

        runBlocking { SayKitInitJob("x").execute() }
        runBlocking { SayKitInitJob("   ").execute() }
        assertNull(AppServices.configUpdater.value.config)
    }
}
