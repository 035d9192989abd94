/*
 * Pairs a location name with its own LocationState object, which is created fresh for each
 * instance.
 */
package com.alsazo.googlelogin.bean

class LocationData{
    var name: String
    var locationState: LocationState

    init {
        name=""
        locationState= LocationState()
    }
}
