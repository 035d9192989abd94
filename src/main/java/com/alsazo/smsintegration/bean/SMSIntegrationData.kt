/*
 * Holds SMS usage strings, a template list and send data, each with an empty default.
 */
package com.alsazo.smsintegration.bean

class SMSIntegrationData {
    var usedSMS: String = ""
    var balanceSMS: String = ""
    var _templateList = arrayListOf<SMSTemplateData>()
    var _sendSMS: SendSMSData = SendSMSData()
}
