/*
 * Holds a private reference to the promo component and no other state.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdQueue(private val promo: PromoComponent)
