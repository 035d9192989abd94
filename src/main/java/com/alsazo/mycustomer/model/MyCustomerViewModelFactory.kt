/*
 * Supplies ViewModelProvider with a MyCustomerViewModel built from the scheduler wrapper and view
 * it was given.
 */
package com.alsazo.mycustomer.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.mycustomer.view.IMyCustomerView
import com.alsazo.utils.SchedulersWrapper

class MyCustomerViewModelFactory(
    val schedulersWrapper: SchedulersWrapper,
    val mycustomerView: IMyCustomerView
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Any class not assignable from MyCustomerViewModel is rejected with
        // IllegalArgumentException, which makes the unchecked cast below hold.
        if (!modelClass.isAssignableFrom(MyCustomerViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        return MyCustomerViewModel(schedulersWrapper, mycustomerView) as T

    }
}
