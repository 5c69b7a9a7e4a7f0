/*
 * Checks that showBanner does nothing before init. After init, show and hide events are tracked at
 * most once per short interval.
 */
package pellevan.saykit.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pellevan.saykit.LibraryTest
import pellevan.saykit.SayKitInitState
import pellevan.saykit.initSdk
import pellevan.saykit.tracked

class BannerTest : LibraryTest() {
    /**
     * Seconds from the library clock, the units of lastShowBannerTime.
     */
    private fun now() = Clock.seconds().toInt()

    @Test
    fun bannerWorksAfterInitAndManualEventsAreRateLimited() {
        SayKitManager.initState = SayKitInitState.None
        ConsentController.bannerShown = false
        ConsentController.userBannerHide = false
        SayKitManager.showBanner(true)
        assertFalse(ConsentController.bannerShown)

        initSdk()
        // A show recorded just now is inside the limit, so the banner shows but no event is
        // tracked.
        SayKitManager.lastShowBannerTime = now()
        SayKitManager.showBanner(true)
        assertTrue(ConsentController.bannerShown)
        assertEquals(0, tracked("show_banner").size)
        // Two seconds ago is outside the limit. Of the next two calls only the first is tracked,
        // because it resets the time.
        SayKitManager.lastShowBannerTime = now() - 2
        SayKitManager.showBanner(true)
        SayKitManager.showBanner(true)
        assertEquals(1, tracked("show_banner").size)

        SayKitManager.lastHideBannerTime = now() - 2
        SayKitManager.hideBanner(true)
        SayKitManager.hideBanner(true)
        assertEquals(1, tracked("hide_banner").size)
        assertTrue(ConsentController.userBannerHide)
        // Hiding finishes asynchronously, so the test polls for up to five seconds for bannerShown
        // to clear.
        val deadline = System.currentTimeMillis() + 5000
        while (ConsentController.bannerShown && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(ConsentController.bannerShown)
    }
}
