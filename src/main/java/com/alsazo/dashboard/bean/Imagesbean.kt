package com.alsazo.dashboard.bean

class Imagesbean {

    var Description: String = ""

    var Title: String = ""

    var StartDate: String = ""

    var EndDate: String = ""

    /**
     * A val, so the list is filled in place and never replaced.
     */
    val _PromoRequestImage: ArrayList<String> = ArrayList()

}
