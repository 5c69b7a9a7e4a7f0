/*
 * Keeps a reference to the shared promo component and declares no members.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdCache(private val promo: PromoComponent)
