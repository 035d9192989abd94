/*
 * Declares the merchant, date-range, search and loyalty-date values a customer view supplies, plus
 * callbacks to show and hide progress.
 */
package com.alsazo.mycustomer.view

interface IMyCustomerView {
    val merchantID: String
    val startDate: String
    val endDate: String
    val searchBy: String
    val searchValue: String
    val loyalStartDate: String
    val loyalEndDate: String

    fun showProgress()

    fun hideProgress()
}
