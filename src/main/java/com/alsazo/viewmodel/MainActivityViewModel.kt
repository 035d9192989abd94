/*
 * Hands a screen the services data by fetching a new LiveData from the repository on each getUser
 * call and keeping it in a field.
 */
package com.alsazo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsazo.model.ServicesSetterGetter
import com.alsazo.repository.MainActivityRepository

class MainActivityViewModel : ViewModel() {
    var progressLiveData: MutableLiveData<Boolean>? = null
    var servicesLiveData: MutableLiveData<ServicesSetterGetter>? = null

    fun getUser(): LiveData<ServicesSetterGetter> {
        servicesLiveData = MainActivityRepository.getServicesApiCall()
        // The cast throws if the repository returned null.
        return servicesLiveData as LiveData<ServicesSetterGetter>
    }
}
