/*
 * Contract the ticket-history screens implement: they supply ids and toggle progress display.
 */
package com.alsazo.tickethistory.view

interface ITicketHistoryView {

    fun getMerchantID(): String


    fun showProgress()
    fun hideProgress()

    fun getPackageUpgradeID(): String
}
