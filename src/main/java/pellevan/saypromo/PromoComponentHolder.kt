/*
 * Keeps one process-wide PromoComponent, created on the first call to from.
 */
package pellevan.saypromo

import android.content.Context

object PromoComponentHolder {
    @Volatile
    var instance: PromoComponent? = null

    fun from(context: Context): PromoComponent {
        // The lock makes concurrent first calls share one instance. Contexts passed in later calls
        // are ignored.
        return synchronized(PromoComponentHolder::class.java) {
            instance ?: PromoComponent(SayPromo.Dependencies.create(context)).also { instance = it }
        }
    }
}
