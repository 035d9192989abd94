/*
 * Builds a DashboardViewModel for ViewModelProvider and hands it the SchedulersWrapper passed in
 * at construction.
 */
package com.alsazo.dashboard.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.viewmodel.DashboardViewModel

class DashboardViewModelFactory(val schedulersWrapper: SchedulersWrapper)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Rejects any requested class that DashboardViewModel cannot be assigned to, so the
        // unchecked cast below cannot fail.
        if (!modelClass.isAssignableFrom(DashboardViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        @Suppress("UNCHECKED_CAST")
        return DashboardViewModel(schedulersWrapper) as T
    }

}
