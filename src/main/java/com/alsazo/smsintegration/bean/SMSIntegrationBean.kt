/*
 * Gson response wrapper holding a result flag, message, description and a nested data object.
 */
package com.alsazo.smsintegration.bean

import com.google.gson.annotations.SerializedName

class SMSIntegrationBean {
    var Result:Boolean = false
    var Message: String = ""
    var Description: String = ""
    @SerializedName("Data") var data: SMSIntegrationData = SMSIntegrationData()
}
