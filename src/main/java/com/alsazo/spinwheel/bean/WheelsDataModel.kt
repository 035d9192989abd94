/*
 * Copies an image resource id and three strings from the constructor into nullable, mutable
 * properties.
 */
package com.alsazo.spinwheel.bean

class WheelsDataModel(
    imgResId: Int,
    codeName: String,
    versionName: String,
    apiLevel: String
) {
    var imgResId: Int? = imgResId
    var codeName: String? = codeName
    var versionName: String? = versionName
    var apiLevel: String? = apiLevel
}
