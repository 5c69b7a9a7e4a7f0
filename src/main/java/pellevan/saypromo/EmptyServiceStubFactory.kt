/*
 * Creates a new EmptyServiceStub on each call, with no dependencies needed.
 */
package pellevan.saypromo

import pellevan.saypromo.core.EmptyServiceStub

object EmptyServiceStubFactory: () -> EmptyServiceStub {
    // region lifecycle
    override fun invoke(): EmptyServiceStub {
        return EmptyServiceStub()
    }
    // endregion
}
