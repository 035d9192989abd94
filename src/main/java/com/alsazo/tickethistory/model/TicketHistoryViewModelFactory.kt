/*
 * Creates TicketHistoryViewModel with the scheduler wrapper and view given to this factory, so
 * ViewModelProvider can build a ViewModel that needs constructor arguments.
 */
package com.alsazo.tickethistory.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.tickethistory.view.ITicketHistoryView
import com.alsazo.utils.SchedulersWrapper

class TicketHistoryViewModelFactory(
    val schedulersWrapper: SchedulersWrapper,
    val tickethistoryView: ITicketHistoryView
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class gets IllegalArgumentException; the unchecked cast holds
        // because the assignability check passed.
        return if (modelClass.isAssignableFrom(TicketHistoryViewModel::class.java))
            TicketHistoryViewModel(schedulersWrapper, tickethistoryView) as T
        else throw IllegalArgumentException()
    }
}
