/*
 * Runs spin-wheel setup, fetch, delete and unit lookups through mainModel and hands each outcome
 * to the UI through LiveData. Each request subscribes an RxJava single on the I/O scheduler,
 * observes on the main scheduler and posts its result to its own stream. All four requests share
 * one error stream. mainModel must be assigned before any request is made.
 */
package com.alsazo.spinwheel.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.spinwheel.bean.SpinWheelBean
import com.alsazo.spinwheel.bean.SpinWheelData
import com.alsazo.spinwheel.bean.UnitBean
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.gson.JsonObject
import io.reactivex.observers.DisposableSingleObserver

class SpinWheelViewModel (var schedulersWrapper: SchedulersWrapper) : ViewModel() {

    /**
     * Must be set before any request method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel

    private val _resultObservable: MutableLiveData<SpinWheelBean> = MutableLiveData()
    private val _resultSpinWheelDataObservable: MutableLiveData<SpinWheelData> = MutableLiveData()
    private val _resultSpinWheelDeleteObservable: MutableLiveData<SpinWheelData> = MutableLiveData()
    private val _resultUnitDataObservable: MutableLiveData<UnitBean> = MutableLiveData()
    /**
     * Shared by all four requests, so an observer cannot tell from this stream alone which call
     * failed.
     */
    private val _resultErrorObservable: MutableLiveData<String> = MutableLiveData()

    /**
     * The mutable backing field stays private, so only this class can post values.
     */
    val resultObservable: LiveData<SpinWheelBean>
        get() = _resultObservable

    val resultSpinWheelDataObservable: LiveData<SpinWheelData>
        get() = _resultSpinWheelDataObservable

    val resultSpinWheelDeleteObservable: LiveData<SpinWheelData>
        get() = _resultSpinWheelDeleteObservable

    val resultUnitDataObservable: LiveData<UnitBean>
        get() = _resultUnitDataObservable

    val resultErrorObservable: LiveData<String>
        get() = _resultErrorObservable

    fun SpinWheelSetup(data: JsonObject) {
        // The !! throws NullPointerException at once if spinwheelsetup returns null, whereas the
        // other requests use safe calls and do nothing in that case.
        mainModel.spinwheelsetup(data)!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<SpinWheelBean>() {
                    override fun onSuccess(t: SpinWheelBean) {
                        // postValue queues the value for the main thread; if several arrive before
                        // it runs, observers see only the last.
                        _resultObservable.postValue(t)
                    }

                    override fun onError(e: Throwable) {
                        // If Singleton.getInstance() is null, null is posted as the error.
                        _resultErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
    }

    fun SpinWheelData(merchantID: String, MerSpinWheelId: String) {
        // Because of the safe calls, a null single from mainModel means no subscription and no
        // callback at all.
        mainModel.GetSpinWheelData(merchantID, MerSpinWheelId)?.subscribeOn(schedulersWrapper.io())?.observeOn(schedulersWrapper.main())?.subscribeWith(object : DisposableSingleObserver<SpinWheelData>() {
            override fun onSuccess(t: SpinWheelData) {
                _resultSpinWheelDataObservable.postValue(t)
            }

            override fun onError(e: Throwable) {
                _resultErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
            }
        })
    }

    fun SpinWheelDelete(merchantID: String, MerSpinWheelId: String) {
        // Delete results go to their own stream, separate from fetched data, even though both use
        // SpinWheelData.
        mainModel.GetSpinWheelDelete(merchantID, MerSpinWheelId)?.subscribeOn(schedulersWrapper.io())?.observeOn(schedulersWrapper.main())?.subscribeWith(object : DisposableSingleObserver<SpinWheelData>() {
            override fun onSuccess(t: SpinWheelData) {
                _resultSpinWheelDeleteObservable.postValue(t)
            }

            override fun onError(e: Throwable) {
                _resultErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
            }
        })
    }

    fun UnitData(merchantId: String) {
        mainModel.unitDataDETAILS(merchantId)?.subscribeOn(schedulersWrapper.io())?.observeOn(schedulersWrapper.main())?.subscribeWith(object : DisposableSingleObserver<UnitBean>() {
            override fun onSuccess(t: UnitBean) {
                _resultUnitDataObservable.postValue(t)
            }

            override fun onError(e: Throwable) {
                _resultErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
            }
        })
    }
}
