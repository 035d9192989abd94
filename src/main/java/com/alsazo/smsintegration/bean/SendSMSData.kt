package com.alsazo.smsintegration.bean

/**
 * All four values are strings; parse them before any numeric comparison.
 */
class SendSMSData {
    var VisitedLastOneMonth: String = ""
    var VisitedLastTwoMonth: String = ""
    var NotVisitedLastThreeMonth: String = ""
    var All: String = ""
}
