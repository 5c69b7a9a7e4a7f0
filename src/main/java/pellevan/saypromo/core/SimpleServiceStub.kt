/*
 * An empty class with no constructor parameters and no declared members.
 */
package pellevan.saypromo.core

class SimpleServiceStub
