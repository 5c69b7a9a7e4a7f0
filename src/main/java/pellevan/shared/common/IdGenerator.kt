/*
 * Returns a new random UUID string, 36 characters with hyphens, on each call.
 */
package pellevan.shared.common

import java.util.UUID

class IdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
