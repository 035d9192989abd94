/*
 * One detail entry of a ticket, linked to the ticket by FK_TicketId; ids default to -1.
 */
package com.alsazo.tickethistory.bean

class TicketHistoryDetailData {
    var Pk_TicketDetailId: Int = -1
    var FK_TicketId: Int = -1
    var Summary: String = ""
    var CreatedBy: String = ""
    var CreatedDate: String = ""
}
