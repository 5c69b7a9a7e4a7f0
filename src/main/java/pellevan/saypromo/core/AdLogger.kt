/*
 * Stores the promo component it was built with and has no members.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdLogger(private val promo: PromoComponent)
