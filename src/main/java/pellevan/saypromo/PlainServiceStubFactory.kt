/*
 * Creates a new PlainServiceStub on each call, with no dependencies needed.
 */
package pellevan.saypromo

import pellevan.saypromo.core.PlainServiceStub

object PlainServiceStubFactory: () -> PlainServiceStub {
    // region lifecycle
    override fun invoke(): PlainServiceStub {
        return PlainServiceStub()
    }
    // endregion
}
