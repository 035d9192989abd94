package com.alsazo.packagedetail.bean

/**
 * Every field is required, and equality compares all seven values.
 */
data class MyPrivilegeDetailsData(
    var serviceId: String,
    var serviceName: String,
    var  ImageURL: String,
    var  FK_PackageId: String,
    var  claimed: Boolean,
    var  AlertMessage: String,
    var  IsApplicable: Boolean
)
