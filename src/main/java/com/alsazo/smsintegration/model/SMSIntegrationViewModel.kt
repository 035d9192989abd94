/*
 * Runs the SMS screen's network calls and hands their results to the UI as LiveData. Each public
 * method launches in viewModelScope and calls the matching mainModel request, which returns an
 * RxJava Single. The Single runs on the io scheduler and delivers on the main scheduler. Most
 * calls show progress on the view before the request and hide it on either outcome. Successes go
 * to a LiveData per call, and most failures go to one shared error LiveData. A successful send or
 * buy then reloads the integration data for the view's merchant ID, so the integration observer
 * receives fresh counts. mainModel must be assigned before any of these methods is called.
 */
package com.alsazo.smsintegration.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alsazo.dashboard.orderID_model.OrderIDBean
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.smsintegration.bean.SMSIntegrationBean
import com.alsazo.smsintegration.bean.SMSPackageBean
import com.alsazo.smsintegration.bean.SMSSendingBean
import com.alsazo.smsintegration.view.ISMSIntegrationView
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.observers.DisposableSingleObserver

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Takes the scheduler source for the Rx threading and the view that supplies progress control and
 * the request inputs such as merchant, template and package IDs.
 */
class SMSIntegrationViewModel(var schedulersWrapper: SchedulersWrapper, var smsIntegrationView: ISMSIntegrationView) : ViewModel() {

    private val _resultSMSIntegrationObservable = MutableLiveData<SMSIntegrationBean>()
    private val _resultSMSSENDObservable = MutableLiveData<SMSSendingBean>()
    private val _resultSMSPACKAGEObservable = MutableLiveData<SMSPackageBean>()
    private val _resultSMSBUYObservable = MutableLiveData<SMSSendingBean>()
    private val _resultLockPaymentObservable = MutableLiveData<SMSSendingBean>()
    private val _resultOrderIdObservable = MutableLiveData<OrderIDBean>()
    /**
     * The integration, package, send and buy calls and LOCKPAYMENT all post failures here. The
     * value is null when Singleton.getInstance() returns null, because of the safe call.
     */
    private val _resultListErrorObservable = MutableLiveData<String>()

    /**
     * These getters expose each backing MutableLiveData as read-only LiveData, so only this class
     * can post values.
     */
    val resultSMSIntegrationObservable: LiveData<SMSIntegrationBean> get() = _resultSMSIntegrationObservable
    val resultSMSSENDObservable : LiveData<SMSSendingBean> get() = _resultSMSSENDObservable
    val resultSMSPACKAGEObservable : LiveData<SMSPackageBean> get() = _resultSMSPACKAGEObservable
    val resultSMSBUYObservable : LiveData<SMSSendingBean> get() = _resultSMSBUYObservable
    val resultLockPaymentObservable : LiveData<SMSSendingBean> get() = _resultLockPaymentObservable
    val resultOrderIdObservable: LiveData<OrderIDBean> get() = _resultOrderIdObservable
    val resultListErrorObservable: LiveData<String> get() = _resultListErrorObservable

    /**
     * This lateinit property has no value from the constructor. Reading it before assignment
     * throws UninitializedPropertyAccessException inside the launched coroutine.
     */
    lateinit var mainModel: MainModel

    fun SMSIntegrationService(merchantid: String) {
        // The coroutine only sets up the subscription and finishes at once. The result arrives
        // later through the observer callbacks.
        viewModelScope.launch {
            smsIntegrationView.showProgress()
            // The !! throws a NullPointerException if SMSIntegrationData returns null. In that
            // case the progress shown above is never hidden.
            mainModel.SMSIntegrationData(merchantid)!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<SMSIntegrationBean>() {
                    override fun onSuccess(t: SMSIntegrationBean) {
                        smsIntegrationView.hideProgress()
                        // postValue queues the value for the main thread. Observers therefore see
                        // it after hideProgress has already run.
                        _resultSMSIntegrationObservable.postValue(t)
                    }
                    override fun onError(e: Throwable) {
                        smsIntegrationView.hideProgress()
                        _resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }
    fun SMSPackageService(){
        viewModelScope.launch {
            smsIntegrationView.showProgress()
            // The request takes no arguments, so the package list does not depend on any view
            // state.
            mainModel.SMSPackageData()!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<SMSPackageBean>() {
                    override fun onSuccess(t: SMSPackageBean) {
                        smsIntegrationView.hideProgress()
                        _resultSMSPACKAGEObservable.postValue(t)
                    }
                    override fun onError(e: Throwable) {
                        smsIntegrationView.hideProgress()
                        _resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }
    fun SENDINGSMS(){
        viewModelScope.launch {
            smsIntegrationView.showProgress()
            // The request body is built from the view's current values at the moment this call
            // starts.
            mainModel.SMSSending(ApiJsonMap())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<SMSSendingBean>() {
                    override fun onSuccess(t: SMSSendingBean) {
                        smsIntegrationView.hideProgress()
                        _resultSMSSENDObservable.postValue(t)

                        // This follow-up call reloads integration data after a send. It shows and
                        // hides progress a second time. If getMerchantID returns null, the string
                        // template passes the text "null".
                        SMSIntegrationService("${smsIntegrationView.getMerchantID()}")
                    }
                    override fun onError(e: Throwable) {
                        smsIntegrationView.hideProgress()
                        _resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }
    fun BUYSMS(){
        viewModelScope.launch {
            smsIntegrationView.showProgress()
            // The purchase body carries the merchant and package IDs read from the view when this
            // call starts.
            mainModel.BUYSMSPACK(BuySMSApiJsonMap())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<SMSSendingBean>() {
                    override fun onSuccess(t: SMSSendingBean) {
                        smsIntegrationView.hideProgress()
                        _resultSMSBUYObservable.postValue(t)

                        // A successful purchase refreshes the integration data in the same way as
                        // a successful send.
                        SMSIntegrationService("${smsIntegrationView.getMerchantID()}")
                    }
                    override fun onError(e: Throwable) {
                        smsIntegrationView.hideProgress()
                        _resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }
    /**
     * Builds the send body with org.json and reparses its text with Gson's JsonParser, because
     * mainModel takes a Gson JsonObject. An example result is
     * {"merchantId":"12","templateId":"3","SendToSMS":"...","count":5}. If a JSONException is
     * thrown, the method returns an empty JsonObject.
     */
    private fun ApiJsonMap(): JsonObject {
        var gsonObject = JsonObject()
        try {
            val jsonObj_ = JSONObject()
            // In org.json, put with a null value removes the key. A null from the view therefore
            // leaves that field out of the body.
            jsonObj_.put("merchantId", smsIntegrationView.getMerchantID())
            jsonObj_.put("templateId", smsIntegrationView.getTemplateId())
            jsonObj_.put("SendToSMS", smsIntegrationView.getSendToSMS())
            jsonObj_.put("count", smsIntegrationView.getCount())

            val jsonParser = JsonParser()
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return gsonObject
    }
    /**
     * Builds the purchase body the same way, with only the merchantId and FK_PackageId fields. It
     * also falls back to an empty object on a JSONException.
     */
    private fun BuySMSApiJsonMap(): JsonObject {
        var gsonObject = JsonObject()
        try {
            val jsonObj_ = JSONObject()
            jsonObj_.put("merchantId", smsIntegrationView.getMerchantID())
            jsonObj_.put("FK_PackageId", smsIntegrationView.getPackageID())

            val jsonParser = JsonParser()
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return gsonObject
    }
    /**
     * Unlike the other calls, this one never shows or hides progress. Callers see its outcome only
     * through the lock-payment and error LiveData.
     */
    fun LOCKPAYMENT(jsonData: JsonObject){
        viewModelScope.launch {
            mainModel.LOCKPAYMENTDETAILS(jsonData)!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<SMSSendingBean>() {
                    override fun onSuccess(t: SMSSendingBean) {
                        _resultLockPaymentObservable.postValue(t)
                    }
                    override fun onError(e: Throwable) {
                        _resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }
    /**
     * The response is not published anywhere, and errors do not reach the error LiveData. The only
     * visible effect is hiding the progress indicator.
     */
    fun PaymentParam(jsonData: JsonObject){
        viewModelScope.launch {
            smsIntegrationView.showProgress()
            mainModel.LOCKPAYMENTDATA(jsonData)!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<SMSSendingBean>() {
                    override fun onSuccess(t: SMSSendingBean) {
                        smsIntegrationView.hideProgress()
                    }
                    override fun onError(e: Throwable) {
                        smsIntegrationView.hideProgress()
                    }
                })
        }
    }
    /**
     * On success the order details go to resultOrderIdObservable. On failure progress is hidden
     * but no error message is posted.
     */
    fun OderIDRoazerPay(jsonData: JsonObject){
        viewModelScope.launch{
            smsIntegrationView.showProgress()
            mainModel.OrderIDDEtails(jsonData)!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<OrderIDBean>() {
                    override fun onSuccess(t: OrderIDBean) {
                        smsIntegrationView.hideProgress()
                        _resultOrderIdObservable.postValue(t)
                    }
                    override fun onError(e: Throwable) {
                        smsIntegrationView.hideProgress()
                    }
                })
        }
    }

}
