/*
 * Wraps a mutable list of LocationData entries, which starts empty when constructed.
 */
package com.alsazo.googlelogin.bean

class Locations {
    var locations: ArrayList<LocationData>

    init {
        locations = ArrayList()
    }
}
