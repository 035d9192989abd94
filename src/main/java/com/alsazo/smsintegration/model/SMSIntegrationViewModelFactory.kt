/*
 * Gives ViewModelProvider an SMSIntegrationViewModel built from the SchedulersWrapper and
 * ISMSIntegrationView passed to this factory.
 */
package com.alsazo.smsintegration.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsazo.smsintegration.view.ISMSIntegrationView
import com.alsazo.utils.SchedulersWrapper

class SMSIntegrationViewModelFactory(val schedulersWrapper: SchedulersWrapper, val smsIntegrationView: ISMSIntegrationView)
    :ViewModelProvider.Factory{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of SMSIntegrationViewModel; any other class
        // throws IllegalArgumentException with no message.
        if(modelClass.isAssignableFrom(SMSIntegrationViewModel::class.java))
            return SMSIntegrationViewModel(schedulersWrapper,smsIntegrationView) as T
        else
            throw IllegalArgumentException()
    }
}
