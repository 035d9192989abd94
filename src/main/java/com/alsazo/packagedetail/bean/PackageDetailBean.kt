package com.alsazo.packagedetail.bean

/**
 * Only Data has a default; the other three must be passed.
 */
data class PackageDetailBean(
    var Message: String,
    var Description: String,
    var Result: Boolean,
    var  Data : DataPackage=DataPackage()
)
