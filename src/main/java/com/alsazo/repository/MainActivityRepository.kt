/*
 * Fetches the services list through RetrofitClient's API and exposes the result in one shared
 * LiveData. Each call enqueues a new request and returns that same object, which later receives
 * the response body, or null on failure.
 */
package com.alsazo.repository

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.alsazo.model.ServicesSetterGetter
import com.alsazo.retrofit.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object MainActivityRepository {

    val serviceSetterGetter = MutableLiveData<ServicesSetterGetter>()
    val progress = MutableLiveData<Boolean>()

    fun getServicesApiCall(): MutableLiveData<ServicesSetterGetter> {

        RetrofitClient.apiInterface
            .getServices()
            .enqueue(object : Callback<ServicesSetterGetter> {
                override fun onFailure(call: Call<ServicesSetterGetter>, t: Throwable) {
                    Log.v("DEBUG : ",t.message.toString())
                    // Assigned with value rather than postValue, since Retrofit on Android
                    // delivers these callbacks on the main thread.
                    serviceSetterGetter.value = null
                }

                override fun onResponse(call: Call<ServicesSetterGetter>, response: Response<ServicesSetterGetter>) {
                    Log.v("DEBUG : ",response.body().toString())
                    // A non-2xx response has a null body, so it also stores null.
                    serviceSetterGetter.value = response.body()
                }
            })

        return serviceSetterGetter
    }

}
