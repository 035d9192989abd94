package com.alsazo.spinwheel.bean

/**
 * One entry of Data._SpinWheelItemDetailsList. FK_UnitsId defaults to 0.
 */
class SpinWheelItemDetailsList {
    var ItemOption: String=""
    var Units: String=""
    var FK_UnitsId: Int = 0
}
