/*
 * What the detail view model needs: progress toggles and the merchant ID.
 */
package com.alsazo.packagedetail.view

interface IPackageDetailView {
    fun showProgress()
    fun hideProgress()
    fun getMerchantID(): String
}
