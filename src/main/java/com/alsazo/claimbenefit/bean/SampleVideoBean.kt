package com.alsazo.claimbenefit.bean

class SampleVideoBean {
    var SampleVideoUrl:String=""
    var SampleThumbnailUrl:String=""
    /**
     * Starts at -1, which is never a valid list index.
     */
    var position:Int=-1
}
