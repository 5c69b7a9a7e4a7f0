/*
 * Receives a generated token; as a fun interface it accepts a lambda.
 */
package pellevan.saypromo

fun interface SayPromoTokenCallback {
    fun onTokenGenerated(token: String)
}
