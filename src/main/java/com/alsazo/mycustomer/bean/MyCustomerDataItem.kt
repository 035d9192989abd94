/*
 * One customer row; every field is a string that Gson fills from JSON keys.
 */
package com.alsazo.mycustomer.bean

import com.google.gson.annotations.SerializedName

class MyCustomerDataItem {
    var customerId: String = ""
    var name: String = ""
    var mobileNo: String = ""
    var amount: String = ""
    var product: String = ""
    var date: String = ""
    /**
     * The JSON keys for these two are capitalized.
     */
    @SerializedName("TotalVisit") var totalVisit: String = ""
    @SerializedName("LastVisit") var lastVisit: String = ""
}
