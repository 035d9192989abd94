/*
 * Records whether a location is verified, and new instances start out unverified.
 */
package com.alsazo.googlelogin.bean

class LocationState{
    var isVerified : Boolean =false
}
