/*
 * Creates a new SimpleServiceStub on each call, with no dependencies needed.
 */
package pellevan.saypromo

import pellevan.saypromo.core.SimpleServiceStub

object SimpleServiceStubFactory: () -> SimpleServiceStub {
    // region lifecycle
    override fun invoke(): SimpleServiceStub {
        return SimpleServiceStub()
    }
    // endregion
}
