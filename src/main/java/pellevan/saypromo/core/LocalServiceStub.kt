/*
 * Declares a memberless class that takes no constructor parameters at all.
 */
package pellevan.saypromo.core

class LocalServiceStub
