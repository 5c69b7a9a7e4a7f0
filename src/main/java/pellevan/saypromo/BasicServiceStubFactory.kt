/*
 * Creates a new BasicServiceStub on each call, with no dependencies needed.
 */
package pellevan.saypromo

import pellevan.saypromo.core.BasicServiceStub

object BasicServiceStubFactory: () -> BasicServiceStub {
    // region lifecycle
    override fun invoke(): BasicServiceStub {
        return BasicServiceStub()
    }
    // endregion
}
