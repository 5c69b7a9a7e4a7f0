/*
 * Keeps a private promo component reference and declares no behaviour of its own.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdSession(private val promo: PromoComponent)
