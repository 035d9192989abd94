/*
 * Gson-mapped package and payment status for the dashboard.
 */
package com.alsazo.dashboard.bean

import com.google.gson.annotations.SerializedName

class PackageDetailsBean {

    @SerializedName("IsAuditApprovalDone") var isAuditApprovalDone: Boolean = false
    @SerializedName("IsPaymentDone") var isPaymentDone: Boolean = false
    /**
     * Price is kept as text rather than a number.
     */
    @SerializedName("Price") var price: String = ""
    var packageName: String = ""
    var packageTerm: String = ""
    var packageIcon: String = ""
    var subsription_fee: String = ""
    var security_code:String=""
}
