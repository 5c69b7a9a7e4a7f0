/*
 * Stores the shared promo component; the class declares no other members.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class AdStore(private val promo: PromoComponent)
