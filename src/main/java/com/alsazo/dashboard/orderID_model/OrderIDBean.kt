/*
 * Gson-mapped order-ID response whose Data payload is nullable, so callers must handle it being
 * absent.
 */
package com.alsazo.dashboard.orderID_model

import com.google.gson.annotations.SerializedName

class OrderIDBean(
    var Message: String,
    var Description: String,
    var Result: Boolean,
    @SerializedName("Data")
    var Data: OrderIDData? = null){
}
