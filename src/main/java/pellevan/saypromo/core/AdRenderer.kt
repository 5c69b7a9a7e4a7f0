/*
 * Stores the shared promo component; no methods or fields are declared here.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdRenderer(private val promo: PromoComponent)
