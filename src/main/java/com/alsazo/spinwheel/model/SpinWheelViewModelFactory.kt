/*
 * Lets ViewModelProvider build a SpinWheelViewModel with a given SchedulersWrapper.
 */
package com.alsazo.spinwheel.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsazo.utils.SchedulersWrapper

class SpinWheelViewModelFactory(val schedulersWrapper: SchedulersWrapper) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, and the new instance
        // fits those too.
        if (modelClass.isAssignableFrom(SpinWheelViewModel::class.java)) {
            return SpinWheelViewModel(schedulersWrapper) as T
        }
        throw IllegalArgumentException()
    }
}
