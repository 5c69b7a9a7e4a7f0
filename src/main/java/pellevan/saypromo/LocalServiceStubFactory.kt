/*
 * Creates a new LocalServiceStub on each call, with no dependencies needed.
 */
package pellevan.saypromo

import pellevan.saypromo.core.LocalServiceStub

object LocalServiceStubFactory: () -> LocalServiceStub {
    // region lifecycle
    override fun invoke(): LocalServiceStub {
        return LocalServiceStub()
    }
    // endregion
}
