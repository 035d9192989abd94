/*
 * Fetches OAuth consent data for the merchant ID the view supplies and publishes it through two
 * LiveData streams: one for accepted results and one for error text. Callers assign mainModel,
 * then call OauthConsentService. The Single runs on the io scheduler and delivers on the main
 * scheduler, where the observer routes each outcome.
 */
package com.alsazo.oauthscreen.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alsazo.oauthscreen.bean.OauthConsentBean
import com.alsazo.oauthscreen.view.IOauthConsentView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.launch

class OauthConsentViewModel(
    var schedulersWrapper: SchedulersWrapper,var oauthconsentView: IOauthConsentView
) : ViewModel() {

    /**
     * This must be assigned before OauthConsentService runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel

    val resultOauthObservable: MutableLiveData<OauthConsentBean> = MutableLiveData()

    val resultOauthLiveData: LiveData<OauthConsentBean>
        get() = resultOauthObservable


    val resultListErrorObservable: MutableLiveData<String> = MutableLiveData()

    val resultListErrorLiveData: LiveData<String>
        get() = resultListErrorObservable


    fun OauthConsentService() {

        viewModelScope.launch {
            // A null merchantID is sent as the text "null" by toString(), and !! throws
            // NullPointerException if OauthConsentData returns null.
            mainModel.OauthConsentData(oauthconsentView.merchantID.toString())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<OauthConsentBean>() {
                    override fun onSuccess(consentBean : OauthConsentBean) {

                        // A response whose result is false still arrives through onSuccess, so its
                        // message is posted to the error stream instead.
                        if (consentBean.result) {
                            Log.i("TAG", "" + consentBean.toString())
                            resultOauthObservable.postValue(consentBean)
                        } else {
                            resultListErrorObservable.postValue(consentBean.message)
                        }


                    }

                    override fun onError(e: Throwable) {
                        val singleton = Singleton.getInstance()
                        // If getInstance() returns null, the safe call posts null to the error
                        // stream.
                        resultListErrorObservable.postValue(singleton?.ErrorMessage(e))

                    }
                })


        }

    }
}
