/*
 * Gson response wrapper; Message, Description and Result bind by property name, data by
 * annotation.
 */
package com.alsazo.claimbenefit.bean

import com.google.gson.annotations.SerializedName

data class ClaimBenifitBean(
    var Message: String,
    var Description: String,
    var Result: Boolean,
    @SerializedName("Data") var data: ClaimBenifitData = ClaimBenifitData()
)
