package com.alsazo.claimbenefit.bean

/**
 * Data defaults to an empty ClaimBenifitData when the constructor omits it.
 */
data class ClaimBenifitBean(
    var Message: String,
    var Description: String,
    var Result: Boolean,
    var Data: ClaimBenifitData = ClaimBenifitData()
)
