/*
 * Holds the shared promo component and declares no other state or methods.
 */
package pellevan.saypromo.core

import pellevan.saypromo.PromoComponent

class EventStore(private val promo: PromoComponent)
