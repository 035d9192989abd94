/*
 * Carries the current plan's details as strings; only Balance and Price map from capitalized JSON
 * keys.
 */
package com.alsazo.packageupgrade.bean

import com.google.gson.annotations.SerializedName

class ExistingPlanDetailsBean
{
    var startDate:String = ""
    var endDate:String = ""
    var packageName:String = ""
    var validDays:String = ""
    var perDayRate:String = ""
    @SerializedName("Balance") var balance:String = ""
    @SerializedName("Price") var price:String = ""
}
