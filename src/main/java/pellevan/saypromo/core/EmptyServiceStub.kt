/*
 * An empty class: it has no constructor parameters, fields or methods.
 */
package pellevan.saypromo.core

class EmptyServiceStub
