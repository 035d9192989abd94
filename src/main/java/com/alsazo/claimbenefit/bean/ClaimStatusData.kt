package com.alsazo.claimbenefit.bean

/**
 * Both fields default to empty strings rather than null.
 */
class ClaimStatusData {
    var ClaimStatus:String=""
    var StatusDate:String=""
}
