package com.alsazo.packagedetail.bean

import java.util.ArrayList

/**
 * Fields default to empty or false, so a fresh instance holds no nulls.
 */
class CurrentPackageDetailsBean {
    var startDate: String = ""
    var endDate: String = ""
    var IsPlanExpiry: Boolean = false
    var packageName: String = ""
    var packageId: String = ""
    var Price: String = ""
    var myPrivilegeDetails = ArrayList<MyPrivilegeDetailsData>()
    var PlanExpiryMessage: String = ""
}
