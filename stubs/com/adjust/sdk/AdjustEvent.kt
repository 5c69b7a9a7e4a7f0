// Stand-in for Adjust's event, which no registry here serves: it keeps what it is given.
package com.adjust.sdk

/**
 * Any token is accepted; Adjust's event checks its format.
 */
class AdjustEvent(val eventToken: String) {
    var orderId: String? = null
        private set
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    fun setRevenue(revenue: Double, currency: String?) {
        this.revenue = revenue
        this.currency = currency
    }
}
