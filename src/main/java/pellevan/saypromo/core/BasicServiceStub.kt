/*
 * Declares an empty class with no constructor parameters, state or members.
 */
package pellevan.saypromo.core

class BasicServiceStub
