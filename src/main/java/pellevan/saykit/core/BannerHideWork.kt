/*
 * Marks ConsentController's banner as not shown when executed, and does nothing else.
 */
package pellevan.saykit.core

class BannerHideWork {
    fun execute() {
        ConsentController.bannerShown = false
    }
}
