/*
 * Builds the approval view model for a ViewModelProvider, passing it the stored schedulers wrapper
 * and view so the model can take constructor arguments.
 */
package com.alsazo.gmbapproval.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.gmbapproval.view.IGMBApprovalView
import com.alsazo.utils.SchedulersWrapper

class GMBApprovalViewModelFactory(val schedulersWrapper: SchedulersWrapper, val gmbapprovalView: IGMBApprovalView) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that GMBApprovalViewModel can be assigned to gets this model; every
        // other class falls through to the exception.
        if (modelClass.isAssignableFrom(GMBApprovalViewModel::class.java)) {
            return GMBApprovalViewModel(schedulersWrapper, gmbapprovalView) as T
        }
        throw IllegalArgumentException()
    }
}
