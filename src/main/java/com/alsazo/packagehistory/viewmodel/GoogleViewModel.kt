/*
 * Drives a Google sign-in flow for a view. Each of the three service methods shows the view's
 * progress indicator and subscribes to a Single from MainModel on the io scheduler, observing
 * results on the main scheduler. Both the success and error callbacks hide the indicator again.
 * Each call has its own LiveData for success (verification, account, token), and every failure
 * goes to one shared error LiveData as the text from Singleton's ErrorMessage. The verification
 * request body is read from the view's getters when the call is made.
 */
package com.alsazo.packagehistory.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alsazo.googlelogin.bean.Account
import com.alsazo.googlelogin.bean.GoogleBean
import com.alsazo.googlelogin.bean.TokenBean
import com.alsazo.googlelogin.view.IGoogleLoginView
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.Singleton
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.observers.DisposableSingleObserver

import org.json.JSONException
import org.json.JSONObject

/**
 * googleView is used both when a request starts and in its callbacks. If it is replaced in
 * between, hideProgress goes to the new view rather than the one that showed the indicator.
 */
class GoogleViewModel(
    val schedulersWrapper: SchedulersWrapper,
    var googleView: IGoogleLoginView
):ViewModel() {

    fun getResultGoogleObservable(): LiveData<GoogleBean> {
        return resultGoogleObservable
    }

    fun getResultAccountObservable(): LiveData<Account> {
        return resultAccountObservable
    }

    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }

    fun getResultTokenObservable(): LiveData<TokenBean> {
        return resultTokenObservable
    }

    val resultGoogleObservable = MutableLiveData<GoogleBean>()
    val resultTokenObservable = MutableLiveData<TokenBean>()
    val resultAccountObservable = MutableLiveData<Account>()
    val resultListErrorObservable = MutableLiveData<String>()

    /**
     * This must be assigned before any service method runs, or
     * UninitializedPropertyAccessException is thrown. A null Single from it fails at the !! with
     * NullPointerException.
     */
    lateinit var mainModel: MainModel

    fun GoogleLoginService(){
        googleView.showProgress()
        // ApiJsonMap reads the merchant id, email, picture, token and account id from the view at
        // this moment, so the view must hold them before this call.
        val deferredResult = mainModel.googleVerification(ApiJsonMap())
        deferredResult!!.subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<GoogleBean>() {
                override fun onSuccess(value: GoogleBean) {
                    resultGoogleObservable.postValue(value)
                    googleView.hideProgress()
                }

                override fun onError(e: Throwable) {
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    googleView.hideProgress()
                }
            })
    }
    fun GoogleAccountService(token:String) {
        googleView.showProgress()
        val deferredResult = mainModel.gmbAccount(token)
        deferredResult!!.subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<Account>() {
                override fun onSuccess(value: Account) {
                    resultAccountObservable.postValue(value)
                    googleView.hideProgress()
                }

                override fun onError(e: Throwable) {
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    googleView.hideProgress()

                }
            })
    }

    /**
     * Exchanges the server auth code of the Google sign-in for an access token.
     */
    fun GoogleTokenService(code: String, clientId: String, clientSecret: String) {
        googleView.showProgress()
        val deferredResult = mainModel.googleToken(code, clientId, clientSecret)
        // The code, client id and client secret go to the model unchanged, and the resulting token
        // reaches observers only through resultTokenObservable.
        deferredResult!!.subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<TokenBean>() {
                override fun onSuccess(value: TokenBean) {
                    resultTokenObservable.postValue(value)
                    googleView.hideProgress()
                }

                override fun onError(e: Throwable) {
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    googleView.hideProgress()
                }
            })
    }

    /**
     * Builds the body with org.json, then reparses its text with Gson's JsonParser to get a Gson
     * JsonObject. A getter that returns null makes org.json leave that key out. On a JSONException
     * the stack trace is printed and an empty JsonObject is returned, so the verification request
     * is still sent, but with no fields.
     */
    private fun ApiJsonMap(): JsonObject {
        val gsonObject: JsonObject
        try {
            val jsonObj_ = JSONObject()
            jsonObj_.put("MerchantId", googleView.getMerchantid())
            jsonObj_.put("Owner_EmailId", googleView.getEmail())
            jsonObj_.put("GoogleProfilePicture", googleView.getProfilepicture())
            jsonObj_.put("GoogleAccessToken", googleView.getToken())
            jsonObj_.put("GoogleAccountID", googleView.getAccountID())
            val jsonParser = JsonParser()
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
            return gsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return JsonObject()
    }

}
