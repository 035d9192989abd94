/*
 * One video address from VideoUrl; position keeps -1 unless set.
 */
package com.alsazo.claimbenefit.bean

import com.google.gson.annotations.SerializedName

class VideoBean {
    @SerializedName("VideoUrl") var videoUrl:String=""
    var position:Int=-1
}
