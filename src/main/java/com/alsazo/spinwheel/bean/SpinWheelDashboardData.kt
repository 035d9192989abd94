/*
 * One dashboard wheel entry, with every field defaulting to an empty string.
 */
package com.alsazo.spinwheel.bean

class SpinWheelDashboardData {
    var MerSpinWheelId:String=""
    var MerchantId:String=""
    var MinimumAmount: String=""
    var ApprovedStatus: String=""
    var CreatedDatetime: String=""
}
