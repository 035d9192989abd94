/*
 * Fetches the ticket history and the ticket history detail for the merchant id that the view
 * supplies, and hands the results to observers through LiveData. Each service call shows the
 * view's progress indicator, runs the request on the io scheduler and handles the result on main.
 * Progress is hidden on both success and error. Both calls report failures to the same error
 * stream. mainModel must be assigned before either service runs.
 */
package com.alsazo.tickethistory.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alsazo.packagehistory.model.MainModel
import com.alsazo.tickethistory.bean.TicketHistoryBean
import com.alsazo.tickethistory.bean.TicketHistoryDetailBean
import com.alsazo.tickethistory.view.ITicketHistoryView
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

import io.reactivex.observers.DisposableSingleObserver

import kotlinx.coroutines.launch

class TicketHistoryViewModel(
    var schedulersWrapper: SchedulersWrapper,
    var tickethistoryView: ITicketHistoryView
) : ViewModel() {

    /**
     * Mutable backing fields; observers read them only through the read-only LiveData getters
     * below.
     */
    val resultTicketHistoryObservable = MutableLiveData<TicketHistoryBean>()
    val resultTicketHistoryDetailObservable = MutableLiveData<TicketHistoryDetailBean>()
    val resultListErrorObservable = MutableLiveData<String>()

    /*----- TO PROVIDE NETWORK CALL -----*/
    lateinit var mainModel: MainModel

    // Live Data for ticket history
    val resultTicketHistoryLiveData: LiveData<TicketHistoryBean>
        get() = this.resultTicketHistoryObservable

    val resultTicketHistoryDetailLiveData: LiveData<TicketHistoryDetailBean>
        get() = this.resultTicketHistoryDetailObservable

    // Live Data for Errors and no network response
    val resultListErrorLiveData: LiveData<String>
        get() = this.resultListErrorObservable

    /**
     * Precondition: mainModel must already be set, or the lateinit access throws; the !! also
     * throws if TicketHistoryData returns null.
     */
    fun TicketHistoryService() {
        //subscribe to ticket history
        tickethistoryView.showProgress()
        // viewModelScope ties the launch to this ViewModel's lifetime; the block only builds and
        // subscribes the Single, while the request itself runs on the io scheduler.
        viewModelScope.launch {
            mainModel.TicketHistoryData(
                tickethistoryView.getMerchantID()
            )!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<TicketHistoryBean>() {
                    override fun onSuccess(t: TicketHistoryBean) {
                        //Service Success
                        tickethistoryView.hideProgress()
                        // A response can arrive successfully but carry Result false; its Message
                        // then goes to the error stream instead of the history stream.
                        if (t.Result) {
                            // postValue hands the value to the main thread; if two posts land
                            // before it runs, observers see only the last one.
                            resultTicketHistoryObservable.postValue(t)
                        } else {
                            resultListErrorObservable.postValue(t.Message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        //Network Error/ Api Response Error
                        tickethistoryView.hideProgress()
                        // If getInstance returns null, the safe call posts null to the error
                        // stream.
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }

    /**
     * Same flow as TicketHistoryService, but it requests detail data for the same merchant id and
     * fills the detail stream, sharing the one error stream.
     */
    fun TicketHistoryDetailService(){
        tickethistoryView.showProgress()
        viewModelScope.launch {
            mainModel.TicketHistoryDetailData(
                tickethistoryView.getMerchantID()
            )!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<TicketHistoryDetailBean>() {
                    override fun onSuccess(t: TicketHistoryDetailBean) {
                        //Service Success
                        tickethistoryView.hideProgress()
                        if (t.Result) {
                            resultTicketHistoryDetailObservable.postValue(t)
                        } else {
                            resultListErrorObservable.postValue(t.Message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        //Network Error/ Api Response Error
                        tickethistoryView.hideProgress()
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }
}
