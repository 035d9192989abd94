/*
 * Creates OauthConsentViewModel instances for ViewModelProvider, passing in the schedulers wrapper
 * and view it holds.
 */
package com.alsazo.oauthscreen.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsazo.oauthscreen.view.IOauthConsentView
import com.alsazo.utils.SchedulersWrapper

class OauthConsentViewModelFactory(val schedulersWrapper: SchedulersWrapper
                                 , val oauthconsentView: IOauthConsentView) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // IllegalArgumentException is thrown for any class that OauthConsentViewModel is not
        // assignable to, so the cast below only serves matching requests.
        if (!modelClass.isAssignableFrom(OauthConsentViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        @Suppress("UNCHECKED_CAST")
        return OauthConsentViewModel(schedulersWrapper,oauthconsentView) as T
    }
}
