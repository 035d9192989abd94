/*
 * Wraps one sample image address read from JSON key SampleImageUrl.
 */
package com.alsazo.claimbenefit.bean

import com.google.gson.annotations.SerializedName

class SampleImageBean {
    @SerializedName("SampleImageUrl") var sampleImageUrl:String=""
}
