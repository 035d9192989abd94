/*
 * Builds LoginViewModel instances for ViewModelProvider, handing each one the scheduler wrapper
 * and login view this factory was constructed with.
 */
package com.alsazo.loginmodule.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.loginmodule.view.ILoginView
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.viewmodel.LoginViewModel

class LoginViewModelFactory(
        val schedulersWrapper: SchedulersWrapper,
        val loginView: ILoginView
                           ) : ViewModelProvider.Factory
{

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        // isAssignableFrom accepts LoginViewModel or any supertype such as ViewModel itself; any
        // other requested class throws.
        if (!modelClass.isAssignableFrom(LoginViewModel::class.java))
        {
            throw IllegalArgumentException()
        }
        return LoginViewModel(schedulersWrapper, loginView) as T
    }
}
