/*
 * Holds the promo component it was made with and nothing else.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdScheduler(private val promo: PromoComponent)
