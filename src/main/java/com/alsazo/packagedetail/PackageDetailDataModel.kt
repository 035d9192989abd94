/*
 * Holds one package row: a drawable resource ID and three display strings, each mutable and
 * declared nullable.
 */
package com.alsazo.packagedetail

class PackageDetailDataModel(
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
