/*
 * Supplies the promo SDK's shared services. Each service is built lazily and receives this object,
 * so one instance satisfies every dependency interface those services ask for.
 */
package pellevan.saypromo

import android.content.Context
import com.google.gson.Gson
import kotlin.time.Duration
import pellevan.shared.common.AppInfo
import pellevan.shared.common.IdGenerator
import pellevan.shared.common.TimeDiffer
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.JsonManager
import pellevan.shared.platform.AdvertisingClient

class DependenciesImpl(context: Context) : SayPromo.Dependencies {
    /**
     * The application context is kept when there is one, so the SDK does not hold a shorter-lived
     * context.
     */
    override val context: Context = context.applicationContext ?: context
    override val advertisingClient by lazy { AdvertisingClient(this) }
    override val advertisingIdManager by lazy { AdvertisingIdManager(this) }
    override val appInfo by lazy { AppInfo(this) }
    /**
     * idGenerator is declared below but is set in the constructor, before this lazy can first run.
     */
    override val deviceIdManager by lazy { DeviceIdManager(this, idGenerator) }
    override val idGenerator = IdGenerator()
    override val gson = Gson()
    override val sharedJsonManager by lazy { JsonManager(this) }
    override val timeDiffer by lazy { TimeDiffer(this) }
    /**
     * Both clocks are read fresh on every access and never cached.
     */
    override val currentTimeMillis: Long
        get() = System.currentTimeMillis()
    override val elapsedRealtime: Duration
        get() = TimeDiffer.elapsedRealtime()
}
