/*
 * Sample video entry; position defaults to -1 until assigned or parsed.
 */
package com.alsazo.claimbenefit.bean

import com.google.gson.annotations.SerializedName

class SampleVideoBean {
    @SerializedName("SampleVideoUrl") var sampleVideoUrl:String=""
    var SampleThumbnailUrl:String=""
    var position:Int=-1
}
