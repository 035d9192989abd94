/*
 * One ticket summary row; ids default to -1 and strings to empty until the fields are filled.
 */
package com.alsazo.tickethistory.bean

class TicketHistoryData {
    var PK_TicketId: Int = -1
    var FK_MerchantId: Int = -1
    var TicketNumber: String = ""
    var Subject: String = ""
    var Status: String = ""
    var CreatedBy: String = ""
    var CreatedDate: String = ""
}
