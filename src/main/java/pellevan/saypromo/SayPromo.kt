/*
 * Defines the public promo API and how callers obtain it. Both top-level SayPromo functions return
 * the sayPromo held by a PromoComponent. One finds that component from a context; the other
 * creates it once from caller-supplied Dependencies under a lock.
 */
package pellevan.saypromo

import android.content.Context
import pellevan.shared.common.AppInfo
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.common.IdGenerator
import pellevan.shared.common.TimeDiffer
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.JsonManager
import pellevan.shared.platform.AdvertisingClient
import pellevan.shared.platform.SettingsProperty
import pellevan.shared.platform.SystemInfo

interface SayPromo {
    /**
     * Extends the Dependencies of the shared managers and platform helpers, so that one
     * implementation can serve them all.
     */
    interface Dependencies: AdvertisingClient.Dependencies, AdvertisingIdManager.Dependencies, AppInfo.Dependencies, CurrentDateTime.Dependencies, DeviceIdManager.Dependencies, SettingsProperty.Dependencies, JsonManager.Dependencies, SystemInfo.Dependencies, TimeDiffer.Dependencies {
        val advertisingIdManager: AdvertisingIdManager
        val appInfo: AppInfo
        val deviceIdManager: DeviceIdManager
        val idGenerator: IdGenerator
        val sharedJsonManager: JsonManager
        val timeDiffer: TimeDiffer

        companion object {
            /**
             * Returns a DependenciesImpl built from the given context.
             */
            @JvmStatic
            fun create(context: Context): Dependencies {
                return DependenciesImpl(context)
            }
        }
    }

    object Version {
        private const val CODE = 2024091100
        private const val NAME = "24.9.11.0"

        @JvmStatic
        val code: Int
            get() = CODE

        @JvmStatic
        val name: String
            get() = NAME
    }

    fun createAd(placeId: String): SayPromoAd

    fun createAd(placeId: String, bidResponse: String?): SayPromoAd

    fun generateToken(callback: SayPromoTokenCallback)
}

fun SayPromo(context: Context): SayPromo {
    return PromoComponentHolder.from(context).sayPromo.value
}

fun SayPromo(dependencies: SayPromo.Dependencies): SayPromo {
    // Locking on the holder class lets only one caller create the component; if a component
    // already exists, the dependencies passed here are ignored.
    val component = synchronized(PromoComponentHolder::class.java) {
        PromoComponentHolder.instance
            ?: PromoComponent(dependencies).also { PromoComponentHolder.instance = it }
    }
    return component.sayPromo.value
}
