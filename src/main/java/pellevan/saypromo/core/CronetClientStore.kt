/*
 * Keeps the promo component it was built with and declares no members.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class CronetClientStore(private val promo: PromoComponent)
