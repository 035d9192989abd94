/*
 * Fetches contact details and sends manager call requests for a merchant, using the view for the
 * merchant ID and the progress indicator. Each method shows progress, subscribes to a MainModel
 * Single on the io scheduler and handles its outcome on the main scheduler. Replies with Result
 * true go to the matching LiveData, while replies with Result false and thrown errors go to one
 * shared error LiveData. mainModel must be assigned before either method is called.
 */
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
import kotlinx.coroutines.launch

class ContactViewModel constructor(
    var schedulersWrapper: SchedulersWrapper,
    var contactView: IContactView
) : ViewModel() {

    /**
     * Never set in this class, so reading it before outside assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel
    private val _resultContactObservable = MutableLiveData<ContactBean>()
    private val _resultManagerObservable = MutableLiveData<RequestManagerBean>()
    /**
     * Shared by both requests, so an observer cannot tell from the value alone which request
     * failed.
     */
    private val _resultListErrorObservable = MutableLiveData<String>()
    val resultContactObservable: LiveData<ContactBean>
        get() = _resultContactObservable
    val resultManagerObservable: LiveData<RequestManagerBean>
        get() = _resultManagerObservable
    val resultListErrorObservable: LiveData<String>
        get() = _resultListErrorObservable


    fun ContactService() {
        contactView.showProgress()

        viewModelScope.launch {


            // The !! throws NullPointerException if ContactData returns null instead of a Single.
            mainModel.ContactData(
                contactView.getMerchantID()
            )!!.subscribeOn(schedulersWrapper.io()).observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<ContactBean?>() {
                    override fun onSuccess(t: ContactBean) {

                        // Hidden before branching, so the indicator closes whichever Result value
                        // arrives.
                        contactView.hideProgress()
                        // For example, a reply with Result false posts only its Message to the
                        // error stream, and the contact stream keeps its last value.
                        if (t.Result) {
                            _resultContactObservable.postValue(t)
                        } else {
                            _resultListErrorObservable.postValue(t.Message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        contactView.hideProgress()
                        // The safe call posts null if Singleton.getInstance() returns null.
                        _resultListErrorObservable.postValue(Singleton.getInstance()
                            ?.ErrorMessage((e)))
                    }
                })
        }


    }

    /**
     * managerNumber and type are passed through unchanged. Outcomes are routed as in
     * ContactService, but success goes to the manager stream.
     */
    fun RequestCallService(managerNumber: String, type: String) {
        contactView.showProgress()
        viewModelScope.launch {


            // The merchant ID is read from the view at call time, not stored in the ViewModel.
            mainModel.RequestManagerData(
                contactView.getMerchantID(),
                managerNumber,
                type
            )!!.subscribeOn(schedulersWrapper.io()).observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<RequestManagerBean?>() {
                    override fun onSuccess(t: RequestManagerBean) {

                        contactView.hideProgress()
                        if (t.Result) {
                            _resultManagerObservable.postValue(t)
                        } else {
                            _resultListErrorObservable.postValue(t.Message)
                        }

                    }

                    override fun onError(e: Throwable) {
                        contactView.hideProgress()
                        _resultListErrorObservable.postValue(Singleton.getInstance()
                            ?.ErrorMessage((e)))
                    }
                })
        }


    }
}
