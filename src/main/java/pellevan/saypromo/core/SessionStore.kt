/*
 * Keeps a private reference to the promo component and nothing else.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class SessionStore(private val promo: PromoComponent)
