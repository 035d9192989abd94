/*
 * Builds GoogleViewModel instances for a ViewModelProvider, passing in the schedulers wrapper and
 * the login view that this factory was given.
 */
package com.alsazo.googlelogin.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.googlelogin.view.IGoogleLoginView
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.viewmodel.GoogleViewModel

class GoogleViewModelFactory(
    val schedulersWrapper: SchedulersWrapper,
    val googleView: IGoogleLoginView
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts GoogleViewModel itself or any supertype of it, and any other
        // requested class throws IllegalArgumentException with no message.
        return if (modelClass.isAssignableFrom(GoogleViewModel::class.java)) {
            // The unchecked cast to T holds because of the assignability check above.
            GoogleViewModel(schedulersWrapper, googleView) as T
        } else {
            throw IllegalArgumentException()
        }
    }

}
