package com.alsazo.oauthscreen.bean

/**
 * With the defaults, Status false keeps OauthScreenActivity polling.
 */
class OauthConsentData {

    var PK_MerchantId = ""
    var Status = false
    var PackageName = ""
    var PackageId = ""
    var AgentName = ""
    var AgentMobileNo = ""
    var IsPaymentDone = false
}
