/*
 * A class with no constructor parameters, fields or methods declared here.
 */
package pellevan.saypromo.core

class PlainServiceStub
