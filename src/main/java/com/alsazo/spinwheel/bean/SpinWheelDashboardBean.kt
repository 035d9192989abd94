/*
 * A result reply together with a list of dashboard wheel entries.
 */
package com.alsazo.spinwheel.bean

data class SpinWheelDashboardBean (

    var Message: String,
    var Description: String,
    var Result: Boolean,
    var Data: ArrayList<SpinWheelDashboardData> = ArrayList()
)
