package com.alsazo.oauthscreen.bean

/**
 * Data defaults to an empty OauthConsentData, whose Status is false.
 */
data class OauthConsentBean(var Message: String, var Description: String,
                            var Result: Boolean, var Data: OauthConsentData = OauthConsentData())
