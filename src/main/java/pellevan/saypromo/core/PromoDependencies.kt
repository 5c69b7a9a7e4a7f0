/*
 * Stores the promo component it was created with; declares no members.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class PromoDependencies(private val promo: PromoComponent)
