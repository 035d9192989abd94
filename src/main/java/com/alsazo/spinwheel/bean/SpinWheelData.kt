/*
 * A reply in which Gson maps the Result and Data keys to lowercase properties that default to
 * false and to an empty list.
 */
package com.alsazo.spinwheel.bean

import com.google.gson.annotations.SerializedName

class SpinWheelData {
    @SerializedName("Result") var result: Boolean=false
    var Message: String=""
    var Description: String=""
    @SerializedName("Data") var data: ArrayList<Data> = ArrayList()
}
