/*
 * Connects a performance screen to its data layer. Each service method asks MainModel for an
 * RxJava Single, subscribes on the io scheduler and receives the outcome on the main scheduler.
 * Each success is posted to a LiveData for that kind of request, and every failure goes to the one
 * shared error LiveData as text from Singleton's ErrorMessage. The view passed in shows and hides
 * progress and supplies the merchant ID. mainModel is lateinit and must be assigned before any
 * service method is called.
 */
package com.alsazo.packagehistory.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alsazo.gmbperformance.bean.GoogleAccountBean
import com.alsazo.gmbperformance.bean.PerformanceData
import com.alsazo.gmbperformance.view.IGMBPerformanceView
import com.alsazo.googlelogin.bean.Locations
import com.alsazo.googlelogin.bean.TokenBean
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.Singleton
import com.google.gson.JsonObject

import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver

import kotlinx.coroutines.launch

/**
 * schedulersWrapper supplies the io and main schedulers used by all five service methods.
 * gmbPerformanceView is a var, so the object that receives progress calls can be swapped after
 * construction.
 */
class GMBPerformanceViewModel(val schedulersWrapper: SchedulersWrapper,
                              var gmbPerformanceView: IGMBPerformanceView
) : ViewModel() {


    /**
     * The constructor does not set this. Reading it before it is assigned throws
     * UninitializedPropertyAccessException, so the owner must inject it before calling any service
     * method.
     */
    lateinit var mainModel: MainModel
    val resultPerformanceObservable = MutableLiveData<PerformanceData>()
    val resultPerformanceTotalObservable = MutableLiveData<PerformanceData>()
    val resultListErrorObservable = MutableLiveData<String>()
    val resultLocationsObservable = MutableLiveData<Locations>()
    val resultGoogleAccountObservable = MutableLiveData<GoogleAccountBean>()
    val resultTokenObservable = MutableLiveData<TokenBean>()
    /**
     * Holds the latest successful result of either performance request, whichever finished last.
     * Reading it before any success throws.
     */
    lateinit var entityList: PerformanceData

    /**
     * These getters return the same objects as the public fields, typed as LiveData so that
     * observers see only the read side.
     */
    fun getResultPerformanceObservable(): LiveData<PerformanceData> {
        return resultPerformanceObservable
    }

    fun getResultPerformanceTotalObservable(): LiveData<PerformanceData> {
        return resultPerformanceTotalObservable
    }

    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }

    fun getResultLocationObservable(): LiveData<Locations> {
        return resultLocationsObservable
    }

    fun getResultGoogleAccountObservable(): LiveData<GoogleAccountBean> {
        return resultGoogleAccountObservable
    }

    /**
     * Runs the performance query and reports on resultPerformanceObservable. The !! turns a null
     * Single from the model into a NullPointerException thrown inside the coroutine, before any
     * subscription is made.
     */
    fun GMBPerformanceService(token: String, jsonData: JsonObject) {
        viewModelScope.launch {
            val singleResult: Single<PerformanceData> = mainModel.gmbperformance(token, jsonData)!!
            singleResult.subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<PerformanceData>() {
                    override fun onSuccess(serverResult: PerformanceData) {
                        // This field is shared with GMBPerformanceTotalService, so it is
                        // overwritten by whichever of the two requests succeeds last.
                        entityList = serverResult
                        resultPerformanceObservable.postValue(serverResult)

                    }

                    override fun onError(e: Throwable) {
                        // If Singleton.getInstance() returns null, the safe call posts null
                        // instead of a message. Because postValue defers delivery to the main
                        // thread, two errors posted before that thread runs leave only the last
                        // one for observers.
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })


        }
    }

    /**
     * Uses the same model call and error path as GMBPerformanceService. Only the success LiveData
     * differs, so the caller can tell the two results apart by which observer fires.
     */
    fun GMBPerformanceTotalService(token: String, jsonData: JsonObject) {
        viewModelScope.launch {
            val singleResult: Single<PerformanceData> = mainModel.gmbperformance(token, jsonData)!!
            singleResult.subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<PerformanceData>() {
                    override fun onSuccess(serverResult: PerformanceData) {
                        entityList = serverResult
                        resultPerformanceTotalObservable.postValue(serverResult)

                    }

                    override fun onError(e: Throwable) {
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })


        }
    }

    /**
     * Shows progress synchronously before subscribing. Progress is hidden on both the success path
     * and the error path, so the indicator clears however the Single ends.
     */
    fun GoogleLocationService(token: String, url: String) {

        gmbPerformanceView.showProgress()
        val singleResult: Single<Locations> = mainModel.gmbLocation(token, url)!!
        singleResult.subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<Locations>() {
                override fun onSuccess(serverResult: Locations) {
                    resultLocationsObservable.postValue(serverResult)
                    gmbPerformanceView.hideProgress()
                }

                override fun onError(e: Throwable) {
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    gmbPerformanceView.hideProgress()
                }
            })


    }

    /**
     * Exchanges the server auth code of the Google sign-in for an access token.
     */
    fun GoogleTokenService(code: String, clientId: String, clientSecret: String) {
        gmbPerformanceView.showProgress()
        // The TokenBean is posted to resultTokenObservable. That field has no LiveData getter, so
        // observers read the public field directly.
        mainModel.googleToken(code, clientId, clientSecret)!!
            .subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<TokenBean>() {
                override fun onSuccess(serverResult: TokenBean) {
                    gmbPerformanceView.hideProgress()
                    resultTokenObservable.postValue(serverResult)
                }

                override fun onError(e: Throwable) {
                    gmbPerformanceView.hideProgress()
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                }
            })
    }

    fun GoogleAccountService() {

        // Progress is shown before the coroutine starts. The merchant ID is read from the view and
        // converted with toString when the request is built.
        gmbPerformanceView.showProgress()
        viewModelScope.launch {
            val singleResult: Single<GoogleAccountBean> =
                mainModel.GoogleAccountData(gmbPerformanceView.getMerchantID().toString())!!
            singleResult.subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<GoogleAccountBean>() {
                    override fun onSuccess(serverResult: GoogleAccountBean) {
                        gmbPerformanceView.hideProgress()
                        resultGoogleAccountObservable.postValue(serverResult)

                    }

                    override fun onError(e: Throwable) {
                        gmbPerformanceView.hideProgress()
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })


        }
    }
}
