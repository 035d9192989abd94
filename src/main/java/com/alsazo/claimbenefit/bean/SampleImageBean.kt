package com.alsazo.claimbenefit.bean

/**
 * SampleImageUrl defaults to an empty string, never null.
 */
class SampleImageBean {
    var SampleImageUrl:String=""
}
