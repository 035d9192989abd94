/*
 * Holds one template's id, text and name as strings, each empty by default.
 */
package com.alsazo.smsintegration.bean

class SMSTemplateData {
    var PK_SMSTemplateId: String = ""
    var Template: String = ""
    var TemplateName: String = ""
}
