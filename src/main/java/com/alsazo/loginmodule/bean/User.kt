package com.alsazo.loginmodule.bean

import com.google.gson.annotations.SerializedName

class User {

    /**
     * Maps the JSON key "Data" to this field; null when the key is absent.
     */
    @SerializedName("Data")
    var Data : Data?=null
    internal var Result: String = ""
    internal var Message: String = ""
    internal var Description: String = ""

}
