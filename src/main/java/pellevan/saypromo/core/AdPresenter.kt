/*
 * Keeps the promo component passed by its factory and declares nothing more.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdPresenter(private val promo: PromoComponent)
