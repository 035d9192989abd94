/*
 * Gson-mapped promo entry holding text fields, date strings and a list of strings, all defaulting
 * to empty.
 */
package com.alsazo.dashboard.bean

import com.google.gson.annotations.SerializedName

class Imagesbean {

    @SerializedName("Description") var description: String = ""

    @SerializedName("Title") var title: String = ""

    /**
     * Dates stay as raw strings and are never parsed here.
     */
    @SerializedName("StartDate") var startDate: String = ""

    @SerializedName("EndDate") var endDate: String = ""

    val _PromoRequestImage: ArrayList<String> = ArrayList()

}
