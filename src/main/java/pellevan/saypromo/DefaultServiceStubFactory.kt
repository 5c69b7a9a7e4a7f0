/*
 * Creates a new DefaultServiceStub on each call, with no dependencies needed.
 */
package pellevan.saypromo

import pellevan.saypromo.core.DefaultServiceStub

object DefaultServiceStubFactory: () -> DefaultServiceStub {
    // region lifecycle
    override fun invoke(): DefaultServiceStub {
        return DefaultServiceStub()
    }
    // endregion
}
