/*
 * Loads two customer lists through MainModel and exposes the results as LiveData. Each fetch
 * method builds a Gson request body from the IMyCustomerView's filters and subscribes to the
 * returned Single on the io scheduler, observing on the main one. Successes go to a list-specific
 * LiveData. Failures from either list share one error LiveData, and the view's progress is hidden
 * on every outcome.
 */
package com.alsazo.mycustomer.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alsazo.mycustomer.bean.MyCustomerBean
import com.alsazo.mycustomer.view.IMyCustomerView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.Singleton
import com.alsazo.utils.SchedulersWrapper
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.observers.DisposableSingleObserver

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class MyCustomerViewModel(var schedulersWrapper: SchedulersWrapper, var mycustomerView: IMyCustomerView) :
    ViewModel() {
    /**
     * Assigned from outside; reading it in a fetch method before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel

    private val _resultMyCustomerObservable = MutableLiveData<MyCustomerBean>()

    /**
     * Read-only view of _resultMyCustomerObservable, so observers cannot post.
     */
    val resultMyCustomerObservable: LiveData<MyCustomerBean>
        get() = _resultMyCustomerObservable


    /**
     * Kept apart from the main list's LiveData so each response reaches only its own observers.
     */
    private val _resultMyLoyalCustomerObservable = MutableLiveData<MyCustomerBean>()

    val resultMyLoyalCustomerObservable: LiveData<MyCustomerBean>
        get() = _resultMyLoyalCustomerObservable


    /**
     * Shared by both fetch methods, so an observer cannot tell from the message alone which
     * request failed.
     */
    private val _resultListErrorObservable = MutableLiveData<String>()
    val resultListErrorObservable: LiveData<String>
        get() = _resultListErrorObservable

    /**
     * Shows progress, then requests the list filtered by startDate and endDate; the result arrives
     * on resultMyCustomerObservable or resultListErrorObservable.
     */
    fun MyCustomerData() {
        viewModelScope.launch {
            mycustomerView.showProgress()
            // The non-null assertion throws NullPointerException if GetMyCustomerData returns
            // null, before any subscription happens.
            mainModel.GetMyCustomerData(ApiJsonMap())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<MyCustomerBean>() {
                    override fun onSuccess(t: MyCustomerBean) {

                        mycustomerView.hideProgress()
                        _resultMyCustomerObservable.postValue(t)
                    }

                    override fun onError(e: Throwable) {
                        mycustomerView.hideProgress()
                        // If Singleton.getInstance() is null, the safe call posts null as the
                        // error value.
                        _resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }

                })

        }
    }

    /**
     * Same flow as MyCustomerData, but with the loyal date range and its own result LiveData.
     */
    fun MyLoyalCustomerData() {
        viewModelScope.launch {
            mainModel.GetMyLoyalCustomerData(ApiJsonMapLoyal())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<MyCustomerBean>() {
                    override fun onSuccess(t: MyCustomerBean) {

                        mycustomerView.hideProgress()
                        _resultMyLoyalCustomerObservable.postValue(t)
                    }

                    override fun onError(e: Throwable) {
                        mycustomerView.hideProgress()
                        _resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }

                })

        }
    }

    /**
     * Builds the filters with org.json and reparses the text into a Gson JsonObject; a
     * JSONException drops the partial object and returns an empty JsonObject.
     */
    internal fun ApiJsonMap(): JsonObject {
        var gsonObject = JsonObject()
        try {
            val jsonObj_ = JSONObject()
            jsonObj_.put("customerId", mycustomerView.merchantID)
            jsonObj_.put("searchBy", mycustomerView.searchBy)
            jsonObj_.put("searchValue", mycustomerView.searchValue)
            jsonObj_.put("fromDate", mycustomerView.startDate)
            jsonObj_.put("toDate", mycustomerView.endDate)
            val jsonParser = JsonParser()
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return gsonObject
    }

    internal fun ApiJsonMapLoyal(): JsonObject {
        var gsonObject = JsonObject()
        try {
            val jsonObj_ = JSONObject()
            jsonObj_.put("customerId", mycustomerView.merchantID)
            jsonObj_.put("searchBy", mycustomerView.searchBy)
            jsonObj_.put("searchValue", mycustomerView.searchValue)
            // Only the date pair differs from ApiJsonMap: the loyal range replaces startDate and
            // endDate.
            jsonObj_.put("fromDate", mycustomerView.loyalStartDate)
            jsonObj_.put("toDate", mycustomerView.loyalEndDate)
            val jsonParser = JsonParser()
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return gsonObject
    }
}
