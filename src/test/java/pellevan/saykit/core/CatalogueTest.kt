/*
 * Tests the catalogue fetch: the query parameters sent, the result kept in memory, the disk copy
 * used once the server is gone, and no disk copy when caching is disabled.
 */
package pellevan.saykit.core

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import pellevan.saykit.LibraryTest
import pellevan.saykit.initSdk
import pellevan.saykit.localHttps

class CatalogueTest : LibraryTest() {
    @Test
    fun catalogueIsFetchedKeptAndCachedForWhenTheServerIsDown() {
        initSdk()
        val holder = AppServices.catalogueManager.value
        localHttps(MockResponse().setBody("[1]")).use { server ->
            runBlocking { CatalogueInitJob() }
            // takeRequest blocks until the job's request arrives.
            val url = server.takeRequest().requestUrl!!
            assertEquals("demo", url.queryParameter("appkey"))
            assertEquals(AppServices.deviceInfo.deviceId, url.queryParameter("device_id"))
            assertEquals("h1", url.queryParameter("hash"))
            assertEquals("0", url.queryParameter("disable_say_catalogue_cache"))
            assertEquals("1.0", url.queryParameter("version"))
            assertEquals(SayKitVersionInfo.versionCode.toString(), url.queryParameter("saykit"))
        }
        assertEquals("[1]", holder.catalogue)

        // Clearing memory and running again with the server closed makes the job fall back to the
        // cached file.
        holder.catalogue = null
        runBlocking { CatalogueInitJob() }
        assertEquals("[1]", holder.catalogue)
    }

    @Test
    fun disabledCacheKeepsNothingOnDisk() {
        initSdk()
        // Set after init, so both the request and the save see the flag.
        AppServices.remoteConfigManager.remoteConfig.runtime.disable_say_catalogue_cache = 1
        val holder = AppServices.catalogueManager.value
        localHttps(MockResponse().setBody("[2]")).use { server ->
            runBlocking { CatalogueInitJob() }
            assertEquals("1", server.takeRequest().requestUrl!!.queryParameter("disable_say_catalogue_cache"))
        }
        assertEquals("[2]", holder.catalogue)
        // With caching disabled, the result lives only in memory.
        assertFalse(holder.cacheFile.exists())
    }
}
