/*
 * Keeps the promo component given at construction and declares no members.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdRequester(private val promo: PromoComponent)
