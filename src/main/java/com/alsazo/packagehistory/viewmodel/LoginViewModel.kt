/*
 * Turns login-screen input into network calls (OTP generation, OTP verification, login, and an
 * interest request) and hands the outcomes to the view through LiveData. Each service method reads
 * its inputs from loginView or from its arguments and calls mainModel. It runs the call on the io
 * scheduler and delivers the result on the main scheduler. A successful response is stored in
 * entityList and posted to the matching LiveData, while a failure is turned into text by Singleton
 * and posted to resultListErrorObservable.
 */
package com.alsazo.packagehistory.viewmodel

import android.os.Build
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alsazo.loginmodule.bean.User
import com.alsazo.loginmodule.view.ILoginView
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.Singleton
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.observers.DisposableSingleObserver

import org.json.JSONException
import org.json.JSONObject

class LoginViewModel(val schedulersWrapper: SchedulersWrapper,
                     var loginView: ILoginView
) : ViewModel() {
    fun getResultOTPObservable(): LiveData<User> {
        return resultOTPObservable
    }
    fun getResultOTPVerifyObservable(): LiveData<User> {
        return resultOTPVerifyObservable
    }
    fun getResultUSERObservable(): LiveData<User> {
        return resultUserObservable
    }
    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }
    fun getItemObservable(): LiveData<User> {
        return itemObservable
    }

    /**
     * The public mutable fields and the read-only getters above refer to the same objects, so a
     * value posted here reaches observers obtained through either.
     */
    val resultOTPObservable = MutableLiveData<User>()
    val resultOTPVerifyObservable = MutableLiveData<User>()
    val resultUserObservable = MutableLiveData<User>()
    val resultListErrorObservable = MutableLiveData<String>()
    private val itemObservable = MutableLiveData<User>()
    /**
     * The caller must assign this before any service method runs; otherwise the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel
    /**
     * Holds the last successful response from whichever of the four calls finished most recently;
     * each later success overwrites it.
     */
    lateinit var entityList: User



   fun OTPService() {
       // If the view returns a null username, the !! throws a NullPointerException before any
       // request starts; the trailing !! does the same if generateOTP returns null instead of a
       // Single.
       mainModel.generateOTP(loginView.getUsername()!!)!!
           .subscribeOn(schedulersWrapper.io())
           .observeOn(schedulersWrapper.main())
           .subscribeWith(object : DisposableSingleObserver<User>() {
               override fun onSuccess(it: User) {
                   entityList = it
                   // Only the exact string "true" counts as success; any other result, null
                   // included, sends the server's message to the error LiveData instead.
                   if (entityList.result=="true")
                   resultOTPObservable.postValue(it)
                        else resultListErrorObservable.postValue(entityList.message)
               }
               override fun onError(e: Throwable) {
                   resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
               }
           })
    }

    fun OTPVerifyService() {
        // Both the username and the password are read with !!, so a null from either throws before
        // the request is made.
        mainModel.OTPVERIFICATION(loginView.getUsername()!!,loginView.getPassword()!!)!!
            .subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<User>() {
                override fun onSuccess(it: User) {
                    entityList = it
                    // Unlike OTPService, the result field is not checked here: every successful
                    // response is posted, and the observer must judge it.
                    resultOTPVerifyObservable.postValue(it)
                }
                override fun onError(e: Throwable) {
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                }
            })
    }

    fun LoginService(merchantId: String) {
        // The request body comes from the single-argument ApiJsonMap, which adds device details to
        // merchantId.
        mainModel.Login(ApiJsonMap(merchantId))!!
            .subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<User>() {
                override fun onSuccess(it: User) {
                    entityList = it
                    resultUserObservable.postValue(it)

                }
                override fun onError(e: Throwable) {
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                }
            })
    }
    fun InterestedService(mobile: String, name: String) {
       mainModel.interestedService(ApiJsonMap(mobile, name))!!
            .subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<User>() {
                override fun onSuccess(it: User) {
                    entityList = it
                    // The server message on success and the error text on failure both go to
                    // resultListErrorObservable, so its observer receives either outcome as a
                    // plain string.
                    resultListErrorObservable.postValue(it.message)
                }
                override fun onError(e: Throwable) {
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))

                }
            })
    }
    //API input request
    private fun ApiJsonMap(mobile:String , name:String ): JsonObject {
        // Starts as an empty object, so a JSONException leaves the request body empty rather than
        // null.
        var gsonObject = JsonObject()
        try {
            val jsonObj_ = JSONObject()
            jsonObj_.put("MobileNo", mobile)
            jsonObj_.put("Name",  name)
            val jsonParser = JsonParser()
            //gson Object
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
            Log.i("Login Request : ", gsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return gsonObject
    }
    //API input request
    private fun ApiJsonMap(merchantId:String): JsonObject {
        // Starts empty, so a JSONException thrown while filling the fields returns an empty body.
        var gsonObject = JsonObject()
        // this code used to create request for login
        try {
            val jsonObj_ = JSONObject()

            jsonObj_.put("MerchantId", merchantId)
            // Android's JSONObject.put removes the key when the value is null, so a null RegId or
            // device id leaves that field out of the body.
            jsonObj_.put("RegId",  loginView.getRegID())
            jsonObj_.put("IMEINo", "")
            jsonObj_.put("OSType", "Android")
            jsonObj_.put("AppVersion", "1.0.9")
            jsonObj_.put("uniqueId", loginView.getDeviceid())
            if (Build.BRAND != null && Build.MODEL != null) {
                // Brand and model are joined with an underscore, so brand X and model Y give
                // "X_Y".
                val phoneModelName = Build.BRAND + "_" + Build.MODEL
                jsonObj_.put("Model", phoneModelName)
            }
            if (Build.VERSION.RELEASE != null) {
                val phoneVersion = Build.VERSION.RELEASE
                jsonObj_.put("OSVersion", phoneVersion)
            }

            val jsonParser = JsonParser()
            //gson Object
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
            Log.i("Login Request : ", gsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return gsonObject
    }
}
