package com.alsazo.dashboard.bean

class PackageDetailsBean {

    /**
     * Both flags start false and every string starts empty, never null.
     */
    var IsAuditApprovalDone: Boolean = false
    var IsPaymentDone: Boolean = false
    var Price: String = ""
    var packageName: String = ""
    var packageTerm: String = ""
    var packageIcon: String = ""
    var subsription_fee: String = ""
    var security_code:String=""
}
