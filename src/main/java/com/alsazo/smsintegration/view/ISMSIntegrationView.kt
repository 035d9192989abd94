package com.alsazo.smsintegration.view

/**
 * The factory hands this view to SMSIntegrationViewModel.
 */
interface ISMSIntegrationView {

    val sendToSMS: String
    val count: String
    val packageID: String
    val merchantID : String
    val templateId : String

    fun showProgress()

    fun hideProgress()
}
