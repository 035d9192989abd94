/*
 * One status entry; ClaimStatus binds by name, statusDate by annotation.
 */
package com.alsazo.claimbenefit.bean

import com.google.gson.annotations.SerializedName

class ClaimStatusData {
    var ClaimStatus:String=""
    @SerializedName("StatusDate") var statusDate:String=""
}
