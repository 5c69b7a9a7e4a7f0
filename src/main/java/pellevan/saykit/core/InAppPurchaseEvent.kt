/*
 * A purchase event handed to live updates; every instance has the same name.
 */
package pellevan.saykit.core

class InAppPurchaseEvent {
    val name = "in_app_purchase"
}
