/*
 * Current package's dates, price, expiry state and privileges, mapped from JSON by Gson.
 */
package com.alsazo.packagedetail.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CurrentPackageDetailsBean {
    var startDate: String = ""
    var endDate: String = ""
    var IsPlanExpiry: Boolean = false
    var packageName: String = ""
    var packageId: String = ""
    /**
     * The JSON key is capitalised Price; the other keys match the property names as written.
     */
    @SerializedName("Price") var price: String = ""
    var myPrivilegeDetails = ArrayList<MyPrivilegeDetailsData>()
    var PlanExpiryMessage: String = ""
}
