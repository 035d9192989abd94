package com.alsazo.smsintegration.bean

class SMSIntegrationBean {
    var Result:Boolean = false
    var Message: String = ""
    var Description: String = ""
    /**
     * Data defaults to an empty SMSIntegrationData rather than null.
     */
    var Data: SMSIntegrationData = SMSIntegrationData()
}
