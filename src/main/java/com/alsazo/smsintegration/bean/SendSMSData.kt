/*
 * Holds four string values read from JSON, each mapped by @SerializedName to a capitalized key.
 */
package com.alsazo.smsintegration.bean

import com.google.gson.annotations.SerializedName

class SendSMSData {
    /**
     * Without these annotations, Gson would look for the lowercase Kotlin names and leave these
     * fields empty.
     */
    @SerializedName("VisitedLastOneMonth") var visitedLastOneMonth: String = ""
    @SerializedName("VisitedLastTwoMonth") var visitedLastTwoMonth: String = ""
    @SerializedName("NotVisitedLastThreeMonth") var notVisitedLastThreeMonth: String = ""
    @SerializedName("All") var all: String = ""
}
