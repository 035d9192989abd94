package com.alsazo.tickethistory.view

import com.alsazo.tickethistory.bean.TicketHistoryData

import io.reactivex.subjects.BehaviorSubject

// Hands the selected ticket from the history list to the detail screen
object RxBus {
    /**
     * A BehaviorSubject replays its latest ticket, so a screen subscribing after launch still
     * receives it.
     */
    val subject = BehaviorSubject.create<TicketHistoryData>()
}
