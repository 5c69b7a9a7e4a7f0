/*
 * A marker class whose instances carry no data.
 */
package pellevan.saykit.core

class ReviewCompleted
