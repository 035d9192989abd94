/*
 * Holds consent status details, including the agent name and number shown on screen; fields keep
 * these empty or false defaults when absent.
 */
package com.alsazo.oauthscreen.bean

import com.google.gson.annotations.SerializedName

class OauthConsentData {

    var PK_MerchantId = ""
    var Status = false
    var PackageName = ""
    var PackageId = ""
    var AgentName = ""
    var AgentMobileNo = ""
    /**
     * Maps the IsPaymentDone key; the other fields use their own names as keys.
     */
    @SerializedName("IsPaymentDone")
    var isPaymentDone = false
}
