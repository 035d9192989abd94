/*
 * Loads a merchant's payment history through mainModel and splits the one response into separate
 * LiveData streams: the list, current dues, due date, package id and payment term id. The request
 * runs on the io scheduler and is delivered on the main scheduler. A failure becomes a message
 * posted to resultListErrorObservable. The response is also kept in entityList so that
 * doOnItemClick can later publish the tapped entry.
 */
package com.alsazo.packagehistory.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alsazo.model.DataItem
import com.alsazo.model.ServicesSetterGetter
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.Singleton

import io.reactivex.observers.DisposableSingleObserver

class MainViewModel(val schedulersWrapper: SchedulersWrapper) : ViewModel() {
    fun getResultListObservable(): LiveData<List<DataItem>> {
        return resultListObservable
    }
    fun getResultDuesObservable(): LiveData<String> {
        return resultDuesObservable
    }
    fun getResultDueDateObservable(): LiveData<String> {
        return resultDueDateObservable
    }
    fun getResultFKPaymentTermIdObservable(): LiveData<Int?> {
        return resultFKPaymentTermIdObservable
    }
    fun getResultPackageIDObservable(): LiveData<String> {
        return resultPackageIDObservable
    }
    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }
    fun getItemObservable(): LiveData<DataItem> {
        return itemObservable
    }

    val resultListObservable = MutableLiveData<List<DataItem>>()
    val resultDuesObservable = MutableLiveData<String>()
    val resultDueDateObservable = MutableLiveData<String>()
    val resultPackageIDObservable = MutableLiveData<String>()
    val resultListErrorObservable = MutableLiveData<String>()
    val resultFKPaymentTermIdObservable = MutableLiveData<Int?>()
    private val itemObservable = MutableLiveData<DataItem>()
    lateinit var entityList: ServicesSetterGetter
    /**
     * Must be assigned before loadPaymentHistory is called, or the lateinit access throws.
     */
    lateinit var mainModel: MainModel
   fun loadPaymentHistory(merchantID: String) {
       // The !! throws a NullPointerException if fetchPaymentHistory returns null instead of a
       // Single.
       mainModel.fetchPaymentHistory(merchantID)!!
           .subscribeOn(schedulersWrapper.io())
           .observeOn(schedulersWrapper.main())
           .subscribeWith(object : DisposableSingleObserver<ServicesSetterGetter>() {
               override fun onSuccess(it: ServicesSetterGetter) {
                   entityList = it
                   resultListObservable.postValue(paymentHistoryOf(it))
                   // When Data is null, the posted list is empty and these four values are posted
                   // as null.
                   resultDuesObservable.postValue(entityList.Data?.CurrentDues)
                   resultDueDateObservable.postValue(entityList.Data?.DueDate)
                   resultPackageIDObservable.postValue(entityList.Data?.PackageId)
                   resultFKPaymentTermIdObservable.postValue(entityList.Data?.FK_PaymentTermId)
               }
               override fun onError(e: Throwable) {
                                   resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
               }
           })
    }

    private fun paymentHistoryOf(it: ServicesSetterGetter): ArrayList<DataItem> {
        // The items are copied one by one into a new ArrayList, keeping the order of the response.
        val list = ArrayList<DataItem>()
        // isNullOrEmpty is true for a null Data and for a null or empty history, so each of these
        // gives an empty list; the !! below runs only when the history has items.
        if (!it.Data?._PaymentHistory.isNullOrEmpty()) {
            for (item in it.Data?._PaymentHistory!!) {
                list.add(item)
            }
        }
        return list
    }

    /**
     * Needs a prior successful loadPaymentHistory, since entityList is lateinit, and a position
     * within the payment history, which the posted list mirrors in order. setValue must run on the
     * main thread.
     */
    fun doOnItemClick(position: Int) {
        itemObservable.setValue(entityList.Data?._PaymentHistory?.get(position))
    }
}
