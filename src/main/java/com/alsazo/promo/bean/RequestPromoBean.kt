package com.alsazo.promo.bean

import com.google.gson.annotations.SerializedName

/**
 * Answer to SetFSTSGMBMerchantPromoRequestDetails: Result decides success, Message is shown.
 */
data class RequestPromoBean(
    @SerializedName("Result") var result: Boolean,
    @SerializedName("Message") var message: String?
)
