/*
 * One wheel item: Gson maps ItemOption and Units to lowercase fields, and FK_UnitsId defaults to
 * zero.
 */
package com.alsazo.spinwheel.bean

import com.google.gson.annotations.SerializedName

class SpinWheelItemDetailsList {
    @SerializedName("ItemOption") var itemOption: String=""
    @SerializedName("Units") var units: String=""
    var FK_UnitsId: Int = 0
}
