/*
 * Builds the performance screen's view model with the schedulers and the screen as its callback.
 * ViewModelProvider calls create only when no instance is retained. A requested class that
 * GMBPerformanceViewModel cannot be assigned to is refused.
 */
package com.alsazo.gmbperformance.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.gmbperformance.view.IGMBPerformanceView
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.viewmodel.GMBPerformanceViewModel

class GMBPerformanceViewModelFactory(val schedulersWrapper: SchedulersWrapper, val gmbPerformanceView: IGMBPerformanceView) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(GMBPerformanceViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        return GMBPerformanceViewModel(schedulersWrapper, gmbPerformanceView) as T
    }
}
