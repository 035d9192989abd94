/*
 * Image resource id plus three text labels, kept from constructor arguments in nullable vars.
 */
package com.alsazo.mycustomer.bean

class PackageDataModel(imgResId: Int, codeName: String, versionName: String, apiLevel: String) {

    // Member Fields
    var imgResId: Int? = imgResId
    var codeName: String? = codeName
    var versionName: String? = versionName
    var apiLevel: String? = apiLevel
}
