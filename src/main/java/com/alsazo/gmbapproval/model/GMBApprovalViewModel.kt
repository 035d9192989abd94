/*
 * Fetches a merchant's approval status and sends a manager call request through mainModel, then
 * publishes the outcomes as LiveData. Each service method shows progress on gmbApprovalView,
 * subscribes to the model's Single on the io scheduler and receives the result on the main
 * scheduler. Progress is hidden in both the success and the error callbacks. Status results go to
 * resultListObservable and call-request results go to resultManagerObservable. Failures from both
 * calls share resultListErrorObservable. mainModel must be assigned before either service method
 * runs.
 */
package com.alsazo.gmbapproval.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alsazo.contactus.bean.RequestManagerBean
import com.alsazo.gmbapproval.bean.GMBApprovalBean
import com.alsazo.gmbapproval.view.IGMBApprovalView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

import io.reactivex.observers.DisposableSingleObserver

import kotlinx.coroutines.launch

class GMBApprovalViewModel(
    var schedulersWrapper: SchedulersWrapper,
    var gmbApprovalView: IGMBApprovalView
) : ViewModel() {

    private val resultListObservable = MutableLiveData<GMBApprovalBean>()
    private val resultListErrorObservable = MutableLiveData<String>()
    /**
     * Because this is lateinit, either service method throws UninitializedPropertyAccessException
     * at its model call if this has not been assigned yet.
     */
    lateinit var mainModel : MainModel

    private val resultManagerObservable = MutableLiveData<RequestManagerBean>()

    /**
     * These getters expose the mutable streams as read-only LiveData, so observers can read values
     * but only this view model posts them.
     */
    fun getResultListObservable(): LiveData<GMBApprovalBean> {
        return resultListObservable
    }

    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }

    fun getResultManagerObservable(): LiveData<RequestManagerBean> {
        return resultManagerObservable
    }

    fun GMBSTATUSService() {
        // showProgress runs inside the launched coroutine here, whereas RequestCallService calls
        // it before launching.
        viewModelScope.launch {
            gmbApprovalView.showProgress()

            // The !! throws NullPointerException if the model returns null, after showProgress and
            // before any subscription is made.
            mainModel.GMBAPPROVALData(gmbApprovalView.merchantID)!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<GMBApprovalBean>() {
                    override fun onSuccess(t: GMBApprovalBean) {
                        gmbApprovalView.hideProgress()
                        // Only an exact "Success" message posts the bean; other messages post
                        // nothing.
                        if (t.Message == "Success") {

                            try {
                                resultListObservable.postValue(t)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                    }

                    override fun onError(e: Throwable) {
                        gmbApprovalView.hideProgress()
                        // If Singleton.getInstance() returns null, the safe call makes the posted
                        // error value null.
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }

                })

        }
    }


    /**
     * The view's merchantID is sent together with managerNumber and type, which are passed on
     * unchanged.
     */
    fun RequestCallService(managerNumber: String, type: String) {
        gmbApprovalView.showProgress()
        viewModelScope.launch {
            mainModel.RequestManagerData(gmbApprovalView.merchantID, managerNumber, type)!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<RequestManagerBean>() {
                    override fun onSuccess(t: RequestManagerBean) {
                        gmbApprovalView.hideProgress()
                        // When Result is false, the response's own Message is posted on the shared
                        // error stream instead of posting the bean.
                        if (t.Result)
                            resultManagerObservable.postValue(t)
                        else
                            resultListErrorObservable.postValue(t.Message)
                    }

                    override fun onError(e: Throwable) {
                        gmbApprovalView.hideProgress()
                        // Transport errors from the call request reach the same error stream as
                        // status errors.
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }

                })

        }
    }

}
