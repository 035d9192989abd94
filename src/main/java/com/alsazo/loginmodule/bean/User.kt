/*
 * Wraps a response's Data payload together with result, message and description fields that match
 * Gson's capitalized keys.
 */
package com.alsazo.loginmodule.bean

import com.google.gson.annotations.SerializedName

class User {

    @SerializedName("Data")
    var data : Data?=null
    @SerializedName("Result")
    internal var result: String = ""
    @SerializedName("Message")
    internal var message: String = ""
    internal var Description: String = ""

}
