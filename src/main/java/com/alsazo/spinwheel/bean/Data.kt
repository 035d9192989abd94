/*
 * Holds one spin wheel's fields and its item list, all defaulting to empty.
 */
package com.alsazo.spinwheel.bean

class Data {
    var MerSpinWheelId:String=""
    var MinimumAmount: String=""
    var ApprovedStatus: String=""
    var CreatedDatetime: String=""
    var _SpinWheelItemDetailsList: ArrayList<SpinWheelItemDetailsList> = ArrayList()
}
