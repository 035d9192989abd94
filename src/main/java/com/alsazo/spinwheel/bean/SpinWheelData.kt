package com.alsazo.spinwheel.bean

/**
 * A response holding wheels; Data starts as an empty list.
 */
class SpinWheelData {
    var Result: Boolean=false
    var Message: String=""
    var Description: String=""
    var Data: ArrayList<Data> = ArrayList()
}
