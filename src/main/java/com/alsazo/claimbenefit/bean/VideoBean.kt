package com.alsazo.claimbenefit.bean

class VideoBean {
    var VideoUrl:String=""
    /**
     * Starts at -1, which is never a valid list index.
     */
    var position:Int=-1
}
