/*
 * Holds an image resource id and three strings, all copied from the constructor arguments in init.
 */
package com.alsazo.smsintegration.bean

class PackageDataModel(imgResId : Int, codeName: String, versionName: String, apiLevel: String) {

    /**
     * The properties are nullable, but init fills each one from a non-null argument, so they only
     * become null if set later.
     */
    var imgResId:Int? = 0
    var codeName:String? = null
    var versionName:String? = null
    var apiLevel:String? = null

    init {
        this.imgResId = imgResId
        this.codeName = codeName
        this.versionName = versionName
        this.apiLevel = apiLevel
    }

}
