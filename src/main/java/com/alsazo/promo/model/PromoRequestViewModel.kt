/*
 * Builds a multipart promo request from the view's form fields and a list of image file paths,
 * sends it through MainModel, and publishes the outcome to LiveData. RequestNewPromo reads the
 * fields through ApiJsonMap and wraps them as a text/plain part. It turns each path into an image
 * part, then subscribes to the resulting Single on the io scheduler while observing on main.
 * Success goes to resultListObservable, and a failure, converted by Singleton's ErrorMessage, goes
 * to resultListErrorObservable; mainModel must be assigned before the first call.
 */
package com.alsazo.promo.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alsazo.packagehistory.model.MainModel
import com.alsazo.promo.bean.RequestPromoBean
import com.alsazo.promo.view.IPromoRequestView
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.observers.DisposableSingleObserver

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class PromoRequestViewModel(var schedulersWrapper: SchedulersWrapper, val promoRequestView: IPromoRequestView): ViewModel(){

    /**
     * Must be set by the caller before RequestNewPromo runs, since reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var mainModel : MainModel
    val resultListObservable = MutableLiveData<RequestPromoBean>()
    val resultListErrorObservable = MutableLiveData<String>()

    fun getResultListObservable(): LiveData<RequestPromoBean> {
        return resultListObservable
    }

    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }

    fun RequestNewPromo(arrFiles: ArrayList<String>)
    {
        // The JSON text from ApiJsonMap is sent as one text/plain body; if building it hit a
        // JSONException, the text of an empty object is sent instead.
        val addJson = RequestBody.create("text/plain".toMediaTypeOrNull(), ApiJsonMap().toString())

        val parts =
            arrayOfNulls<MultipartBody.Part>(
                arrFiles.size
            )

        // Every part uses the same field name PromoReqImg, so three paths give three parts under
        // one name, each named after its file's last path segment.
        for (index in parts.indices) {
            var file = File(arrFiles[index])
            val imageBody = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            parts[index] =
                MultipartBody.Part.createFormData("PromoReqImg", file.name, imageBody)
        }

        mainModel.requestPromo(addJson,parts)!!
            .subscribeOn(schedulersWrapper.io())
            .observeOn(schedulersWrapper.main())
            .subscribeWith(object : DisposableSingleObserver<RequestPromoBean>() {
                override fun onSuccess(value: RequestPromoBean) {
                    resultListObservable.postValue(value)
                }

                override fun onError(e: Throwable) {
                    // If getInstance returns null, null is posted as the error message.
                    resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                }
            })
    }

    /**
     * Puts the five form fields into an org.json object, then reparses its text into a Gson
     * JsonObject; a null merchant ID leaves that key out, because org.json's put removes a key
     * given null.
     */
    private fun ApiJsonMap():JsonObject{
        var gsonObject = JsonObject()
        try {
            val jsonObj_ = JSONObject()
            jsonObj_.put("MerchantID", promoRequestView.getMerchantID())
            jsonObj_.put("Title", promoRequestView.getPromoTitle())
            jsonObj_.put("Description", promoRequestView.getDescription())
            jsonObj_.put("StartDate", promoRequestView.getStartDate())
            jsonObj_.put("EndDate", promoRequestView.getEndDate())

            val jsonParser = JsonParser()
            gsonObject = jsonParser.parse(jsonObj_.toString()) as JsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return gsonObject
    }

}
