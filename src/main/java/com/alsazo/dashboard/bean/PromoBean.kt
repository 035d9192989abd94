/*
 * Top-level promo response: message, description, success flag and a Data payload.
 */
package com.alsazo.dashboard.bean

import com.google.gson.annotations.SerializedName

data class PromoBean(

    var Message: String,
    var Description: String,
    var Result: Boolean,
    @SerializedName("Data") val data: Data = Data()

)
