/*
 * Gson-mapped payload that pairs a promo request list with package details, both defaulting to
 * empty instances.
 */
package com.alsazo.dashboard.bean

import com.google.gson.annotations.SerializedName

data class Data (
    @SerializedName("PromoRequestList") val promoRequestList: ArrayList<Imagesbean> = ArrayList(),
    @SerializedName("PackageDetails") var packageDetails: PackageDetailsBean= PackageDetailsBean()
)
