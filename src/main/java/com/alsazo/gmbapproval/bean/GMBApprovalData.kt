/*
 * Holds the approval status details, each field defaulting to an empty string.
 */
package com.alsazo.gmbapproval.bean

class GMBApprovalData {
    var BusinessName: String = ""
    var MobileNo: String = ""
    var DateRequired: String = ""
    var Status: String = ""
    var DateApproved: String = ""
    var RelationshipManager: String = ""
    var SupportNumber: String = ""
}
