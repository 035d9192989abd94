/*
 * Builds PackageUpgradeViewModel from the scheduler wrapper and view it was given, so
 * ViewModelProvider can create it. Any requested class that PackageUpgradeViewModel cannot be
 * assigned to raises IllegalArgumentException instead.
 */
package com.alsazo.packageupgrade.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.packageupgrade.view.IPackageUpgradeView
import com.alsazo.utils.SchedulersWrapper

@Suppress("UNCHECKED_CAST")
class PackageUpgradeViewModelFactory(
    val schedulersWrapper: SchedulersWrapper,
    val packageUpgrade: IPackageUpgradeView
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PackageUpgradeViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        return PackageUpgradeViewModel(schedulersWrapper, packageUpgrade) as T
    }

}
