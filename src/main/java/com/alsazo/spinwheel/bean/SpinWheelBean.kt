/*
 * A reply made of a Message, a Description and a Result, with no data.
 */
package com.alsazo.spinwheel.bean

data class SpinWheelBean (

    var Message: String,
    var Description:String,
    var Result: Boolean
)
