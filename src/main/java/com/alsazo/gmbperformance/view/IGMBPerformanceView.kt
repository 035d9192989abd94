/*
 * Declares showing and hiding progress, and fetching the merchant ID string.
 */
package com.alsazo.gmbperformance.view

interface IGMBPerformanceView {
    fun showProgress()
    fun hideProgress()
    fun getMerchantID() : String
}
