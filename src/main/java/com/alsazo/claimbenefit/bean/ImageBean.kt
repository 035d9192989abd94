/*
 * Wraps one image address read from the JSON key ImageUrl.
 */
package com.alsazo.claimbenefit.bean

import com.google.gson.annotations.SerializedName

class ImageBean {
    @SerializedName("ImageUrl") var imageUrl:String=""
}
