/*
 * Lets a view supply SMS request fields as strings and toggle progress.
 */
package com.alsazo.smsintegration.view

interface ISMSIntegrationView {

    fun getSendToSMS(): String
    fun getCount(): String
    fun getPackageID(): String
    fun getMerchantID(): String
    fun getTemplateId(): String

    fun showProgress()

    fun hideProgress()
}
