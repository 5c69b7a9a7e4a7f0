/*
 * Declares a class with no state, parameters or behaviour of its own.
 */
package pellevan.saypromo.core

class DefaultServiceStub
