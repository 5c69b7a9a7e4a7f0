/*
 * Holds the shared promo component; the class itself declares no behaviour.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdLoader(private val promo: PromoComponent)
