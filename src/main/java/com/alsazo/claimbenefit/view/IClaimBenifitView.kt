/*
 * Callbacks a claim-benefits screen supplies: merchant ID and progress display.
 */
package com.alsazo.claimbenefit.view

interface IClaimBenifitView {
    fun getMerchantID(): String
    fun showProgress()
    fun hideProgress()
}
