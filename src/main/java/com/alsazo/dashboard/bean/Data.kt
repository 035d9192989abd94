package com.alsazo.dashboard.bean

/**
 * Every field has a default, so Data() yields an empty list and blank package.
 */
data class Data (
    val PromoRequestList: ArrayList<Imagesbean> = ArrayList(),
    var PackageDetails: PackageDetailsBean= PackageDetailsBean()
)
