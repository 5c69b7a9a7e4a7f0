/*
 * Supplies a new IdGenerator on each call, as a no-argument factory function.
 */
package pellevan.saykit.core

import pellevan.shared.common.IdGenerator

object IdGeneratorFactory: () -> IdGenerator {
    // region lifecycle
    override fun invoke(): IdGenerator {
        return IdGenerator()
    }
    // endregion
}
