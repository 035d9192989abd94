package com.alsazo.claimbenefit.bean

/**
 * ImageUrl defaults to an empty string, never null.
 */
class ImageBean {
    var ImageUrl:String=""
}
