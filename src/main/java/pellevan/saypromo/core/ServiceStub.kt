/*
 * Declares an empty class, constructed without parameters and holding no state.
 */
package pellevan.saypromo.core

class ServiceStub
