/*
 * Holds the promo component given by its factory, with no further members.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdTracker(private val promo: PromoComponent)
