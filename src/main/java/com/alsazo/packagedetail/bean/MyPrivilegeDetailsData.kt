/*
 * One privilege or service in a package, with its image, claimed state, alert text and
 * applicability, read by Gson.
 */
package com.alsazo.packagedetail.bean

import com.google.gson.annotations.SerializedName

data class MyPrivilegeDetailsData(
    var serviceId: String,
    var serviceName: String,
    @SerializedName("ImageURL") var  imageURL: String,
    var  FK_PackageId: String,
    var  claimed: Boolean,
    @SerializedName("AlertMessage") var  alertMessage: String,
    @SerializedName("IsApplicable") var  isApplicable: Boolean
)
