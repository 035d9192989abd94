/*
 * Response wrapper holding a message, a description, a success flag and a ticket list that
 * defaults to empty.
 */
package com.alsazo.tickethistory.bean

import java.util.ArrayList

data class TicketHistoryBean(
    var Message: String,
    var Description: String,
    var Result: Boolean,
    var Data: ArrayList<TicketHistoryData> = ArrayList()
)
