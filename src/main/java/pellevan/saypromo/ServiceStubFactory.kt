/*
 * Creates a new ServiceStub on each call, with no dependencies.
 */
package pellevan.saypromo

import pellevan.saypromo.core.ServiceStub

object ServiceStubFactory: () -> ServiceStub {
    // region lifecycle
    override fun invoke(): ServiceStub {
        return ServiceStub()
    }
    // endregion
}
