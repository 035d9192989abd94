/*
 * Creates MainViewModel instances with the given SchedulersWrapper for ViewModelProvider, and
 * rejects any requested class that a MainViewModel cannot be assigned to.
 */
package com.alsazo.packagehistory.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.packagehistory.SchedulersWrapper

class MainViewModelFactory  (val schedulersWrapper: SchedulersWrapper) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself passes and
        // still gets a MainViewModel.
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            return MainViewModel(schedulersWrapper) as T
        }

        throw IllegalArgumentException()
    }
}
