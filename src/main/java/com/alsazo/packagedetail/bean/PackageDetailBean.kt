/*
 * Top-level package response: result flag, message, description and the Data payload.
 */
package com.alsazo.packagedetail.bean

import com.google.gson.annotations.SerializedName

data class PackageDetailBean(
    @SerializedName("Message") var message: String,
    var Description: String,
    @SerializedName("Result") var result: Boolean,
    @SerializedName("Data") var  data : DataPackage=DataPackage()
)
