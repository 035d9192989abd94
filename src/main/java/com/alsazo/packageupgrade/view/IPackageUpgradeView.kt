package com.alsazo.packageupgrade.view

/**
 * The factory hands this view to PackageUpgradeViewModel.
 */
interface IPackageUpgradeView {

    fun getMerchantID(): String

    fun getPackageUpgradeID(): String?

    fun showProgress()

    fun hideProgress()
}
