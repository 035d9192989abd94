/*
 * Contact screen contract: toggle a progress indicator and supply the merchant ID.
 */
package com.alsazo.contactus.view

interface IContactView {
    fun hideProgress()
    fun showProgress()
    fun getMerchantID():String
}
