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
     * Must be assigned before any request method runs, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel

    val resultObservable: MutableLiveData<SpinWheelBean> = MutableLiveData()
    val resultSpinWheelDataObservable: MutableLiveData<SpinWheelData> = MutableLiveData()
    val resultSpinWheelDeleteObservable: MutableLiveData<SpinWheelData> = MutableLiveData()
    val resultUnitDataObservable: MutableLiveData<UnitBean> = MutableLiveData()
    /**
     * Shared by all four requests, so an observer cannot tell which call failed.
     */
    val resultErrorObservable: MutableLiveData<String> = MutableLiveData()

    /**
     * Read-only views of the mutable fields above, for observers that should not post.
     */
    val resultObservable_2: LiveData<SpinWheelBean>
        get() = resultObservable

    val resultSpinWheelDataObservable_2: LiveData<SpinWheelData>
        get() = resultSpinWheelDataObservable

    val resultSpinWheelDeleteObservable_2: LiveData<SpinWheelData>
        get() = resultSpinWheelDeleteObservable

    val resultUnitDataObservable_2: LiveData<UnitBean>
        get() = resultUnitDataObservable

    val resultErrorObservable_2: LiveData<String>
        get() = resultErrorObservable

    /**
     * Unlike the other three, this call has no null-safe chain, so a null return from
     * spinwheelsetup throws.
     */
    fun SpinWheelSetup(data: JsonObject) {
        mainModel.spinwheelsetup(data)!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<SpinWheelBean>() {
                    override fun onSuccess(t: SpinWheelBean) {
                        // postValue merges values: if two arrive before the main thread runs,
                        // observers see only the latter.
                        resultObservable.postValue(t)
                    }

                    override fun onError(e: Throwable) {
                        // Posts null when getInstance() returns null.
                        resultErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
    }

    fun SpinWheelData(merchantID: String, MerSpinWheelId: String) {
        // A null from GetSpinWheelData skips the subscription, so neither a result nor an error is
        // posted.
        mainModel.GetSpinWheelData(merchantID, MerSpinWheelId)?.subscribeOn(schedulersWrapper.io())?.observeOn(schedulersWrapper.main())?.subscribeWith(object : DisposableSingleObserver<SpinWheelData>() {
            override fun onSuccess(t: SpinWheelData) {
                resultSpinWheelDataObservable.postValue(t)
            }

            override fun onError(e: Throwable) {
                resultErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
            }
        })
    }

    fun SpinWheelDelete(merchantID: String, MerSpinWheelId: String) {
        mainModel.GetSpinWheelDelete(merchantID, MerSpinWheelId)?.subscribeOn(schedulersWrapper.io())?.observeOn(schedulersWrapper.main())?.subscribeWith(object : DisposableSingleObserver<SpinWheelData>() {
            override fun onSuccess(t: SpinWheelData) {
                resultSpinWheelDeleteObservable.postValue(t)
            }

            override fun onError(e: Throwable) {
                resultErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
            }
        })
    }

    fun UnitData(s: String) {
        mainModel.unitDataDETAILS(s)?.subscribeOn(schedulersWrapper.io())?.observeOn(schedulersWrapper.main())?.subscribeWith(object : DisposableSingleObserver<UnitBean>() {
            override fun onSuccess(t: UnitBean) {
                resultUnitDataObservable.postValue(t)
            }

            override fun onError(e: Throwable) {
                resultErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
            }
        })
    }
}
