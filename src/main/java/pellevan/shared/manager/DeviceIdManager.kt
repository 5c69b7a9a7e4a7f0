/*
 * Returns the id stored under the device_id preference key, generating and saving a new one when
 * the key is absent.
 */
package pellevan.shared.manager

import pellevan.shared.common.IdGenerator
import pellevan.shared.platform.SettingsProperty

/**
 * A random id made on first use and kept in preferences, so it stays the same across starts.
 */
class DeviceIdManager(private val dependencies: Dependencies, private val idGenerator: IdGenerator) {
    interface Dependencies : SettingsProperty.Dependencies

    private val property = SettingsProperty(dependencies, "device_id")

    /**
     * Locking on this instance stops two threads from each generating a different id on first use.
     * Separate instances do not share this lock.
     */
    val deviceId: String
        get() = synchronized(this) {
            property.value ?: idGenerator.generate().also { property.value = it }
        }
}
