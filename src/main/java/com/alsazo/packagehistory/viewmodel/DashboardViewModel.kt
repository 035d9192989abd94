/*
 * Holds dashboard screen state. Each service method asks MainModel for a Single and subscribes to
 * it on the io scheduler. The results are published through MutableLiveData fields, which the
 * screen reads through the getters as LiveData. DashboardService delivers the promo data and also
 * keeps it in entityList. PaymentService delivers OAuth consent data, or a message when the reply
 * reports a failure.
 */
package com.alsazo.packagehistory.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alsazo.dashboard.bean.PromoBean
import com.alsazo.loginmodule.bean.User
import com.alsazo.oauthscreen.bean.OauthConsentBean
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.Singleton

import io.reactivex.observers.DisposableSingleObserver

import kotlinx.coroutines.launch

class DashboardViewModel(val schedulersWrapper: SchedulersWrapper):ViewModel() {

    fun getResultDashboardObservable(): LiveData<PromoBean> {
        return resultDashboardObservable
    }

    fun getResultUSERObservable(): LiveData<User> {
        return resultUserObservable
    }

    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }

    val resultDashboardObservable = MutableLiveData<PromoBean>()
    val resultUserObservable = MutableLiveData<User>()
    val resultListErrorObservable = MutableLiveData<String>()
    private val itemObservable = MutableLiveData<User>()
    fun getItemObservable(): LiveData<User> = itemObservable
    /**
     * This class never assigns it, so calling DashboardService or PaymentService before setting it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel
    /**
     * Only a successful DashboardService reply sets this, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var entityList: PromoBean

    // OAuth observables
    fun getResultOauthObservable(): LiveData<OauthConsentBean> = resultOauthObservable
    val resultOauthObservable = MutableLiveData<OauthConsentBean>()

    fun getResultListErrorObservableStatus(): LiveData<String> = resultListErrorObservableStatus
    val resultListErrorObservableStatus = MutableLiveData<String>()

    /**
     * The coroutine only starts the subscription; the result arrives later through the observer.
     * If the model returns a null Single, the !! call throws NullPointerException inside the
     * coroutine.
     */
    fun DashboardService(merchantID: String) {
        viewModelScope.launch {
            val deferredResult = mainModel.Dashboard(merchantID)
            deferredResult!!.subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<PromoBean>() {
                    override fun onSuccess(value: PromoBean) {
                        entityList = value
                        resultDashboardObservable.postValue(value)
                    }

                    // Dashboard failures go to resultListErrorObservableStatus, while payment
                    // failures go to resultListErrorObservable, so a screen must observe both
                    // getters to see every error. If Singleton.getInstance() returns null, null is
                    // posted.
                    override fun onError(e: Throwable) {
                        resultListErrorObservableStatus.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }

    fun PaymentService(merchantID: String) {
        viewModelScope.launch {
            val deferredResult = mainModel.OauthConsentData(merchantID)
            deferredResult!!.subscribeOn(schedulersWrapper.io())
                .subscribeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<OauthConsentBean>() {
                    override fun onSuccess(value: OauthConsentBean) {
                        // A reply with result false still counts as a success of the Single, so
                        // its message goes to the same error stream that onError uses.
                        if (value.result) {
                            resultOauthObservable.postValue(value)
                        } else {
                            resultListErrorObservable.postValue(value.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }

}
