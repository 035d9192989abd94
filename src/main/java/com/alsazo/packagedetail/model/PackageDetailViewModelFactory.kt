/*
 * Builds PackageDetailsViewModel for ViewModelProvider and hands it the scheduler wrapper and view
 * this factory was built with.
 */
package com.alsazo.packagedetail.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.packagedetail.view.IPackageDetailView
import com.alsazo.utils.SchedulersWrapper

class PackageDetailViewModelFactory(
    val schedulersWrapper: SchedulersWrapper,
    val packageDetailView: IPackageDetailView
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PackageDetailsViewModel::class.java)) {
            return PackageDetailsViewModel(schedulersWrapper, packageDetailView) as T
        }
        // Any other requested class is rejected with an exception that carries no message.
        throw IllegalArgumentException()
    }
}
