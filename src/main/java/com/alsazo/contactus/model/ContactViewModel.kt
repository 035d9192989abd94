package com.alsazo.contactus.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alsazo.contactus.bean.ContactBean
import com.alsazo.contactus.bean.RequestManagerBean
import com.alsazo.contactus.view.IContactView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactViewModel constructor(
    var schedulersWrapper: SchedulersWrapper,
    var oauthconsentView: IContactView
) : ViewModel() {

    /**
     * Must be assigned before either service call; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel
    val resultContactObservable = MutableLiveData<ContactBean>()
    val resultManagerObservable = MutableLiveData<RequestManagerBean>()
    val resultListErrorObservable = MutableLiveData<String>()
    /**
     * Read-only views of the mutable streams above, so observers cannot post values.
     */
    val _resultContactObservable: LiveData<ContactBean>
        get() = resultContactObservable
    val _resultManagerObservable: LiveData<RequestManagerBean>
        get() = resultManagerObservable
    val _resultListErrorObservable: LiveData<String>
        get() = resultListErrorObservable


    /**
     * Every outcome hides the progress shown here. A result of true goes to the contact stream,
     * and false sends its message to the error stream.
     */
    fun OauthConsentService() {
        oauthconsentView.showProgress()

        viewModelScope.launch {


            // The request runs on the io scheduler and the callbacks run on main, so the view's
            // progress calls happen on the main thread.
            mainModel.ContactData(
                oauthconsentView.getMerchantID().toString()
            )!!.subscribeOn(schedulersWrapper.io()).observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<ContactBean?>() {
                    override fun onSuccess(t: ContactBean) {

                        oauthconsentView.hideProgress()
                        if (t.Result) {
                            resultContactObservable.postValue(t)
                        } else {
                            resultListErrorObservable.postValue(t.Message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        oauthconsentView.hideProgress()
                        // With no Singleton instance, null is posted as the error.
                        resultListErrorObservable.postValue(Singleton.getInstance()
                            ?.ErrorMessage((e)))
                    }
                })
            withContext(Dispatchers.IO) {
            }
        }


    }

    /**
     * managerNumber and type are passed through unchanged. Outcomes are routed as in
     * OauthConsentService, but success goes to the manager stream.
     */
    fun RequestCallService(managerNumber: String, type: String) {
        oauthconsentView.showProgress()
        viewModelScope.launch {


            mainModel.RequestManagerData(
                oauthconsentView.getMerchantID().toString(),
                managerNumber,
                type
            )!!.subscribeOn(schedulersWrapper.io()).observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<RequestManagerBean?>() {
                    override fun onSuccess(t: RequestManagerBean) {

                        oauthconsentView.hideProgress()
                        if (t.Result) {
                            resultManagerObservable.postValue(t)
                        } else {
                            resultListErrorObservable.postValue(t.Message)
                        }

                    }

                    override fun onError(e: Throwable) {
                        oauthconsentView.hideProgress()
                        resultListErrorObservable.postValue(Singleton.getInstance()
                            ?.ErrorMessage((e)))
                    }
                })
            withContext(Dispatchers.IO) {
            }
        }


    }
}
