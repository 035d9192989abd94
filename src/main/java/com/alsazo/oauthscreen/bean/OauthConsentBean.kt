/*
 * Holds a parsed consent response: message, description, result flag and a data object that
 * defaults to an empty OauthConsentData.
 */
package com.alsazo.oauthscreen.bean

import com.google.gson.annotations.SerializedName

data class OauthConsentBean(@SerializedName("Message") var message: String, var Description: String,
                            @SerializedName("Result") var result: Boolean, @SerializedName("Data") var data: OauthConsentData = OauthConsentData())
