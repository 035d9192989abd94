/*
 * Fetches package detail data for the view's merchant ID and publishes it through LiveData.
 * PackageBenifitsService shows progress and subscribes to MainModel's Single on the io scheduler,
 * observing on main. It hides progress on both success and failure, then posts the result to one
 * of the two LiveData fields. mainModel must be assigned before that call.
 */
package com.alsazo.packagedetail.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alsazo.packagedetail.bean.PackageDetailBean
import com.alsazo.packagedetail.view.IPackageDetailView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.Singleton
import com.alsazo.utils.SchedulersWrapper

import io.reactivex.observers.DisposableSingleObserver

import kotlinx.coroutines.launch

class PackageDetailsViewModel(
    var schedulersWrapper: SchedulersWrapper,
    var packageDetailView: IPackageDetailView
) : ViewModel() {

    /**
     * Not set by the constructor, so reading it before assignment throws.
     */
    lateinit var mainModel: MainModel

    val resultPackageBenifitsObservable = MutableLiveData<PackageDetailBean>()
    val resultListErrorObservable = MutableLiveData<String>()

    // Read-only views of the live data above
    fun getResultPackageBenifitsObservable(): LiveData<PackageDetailBean> {
        return resultPackageBenifitsObservable
    }

    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }

    fun PackageBenifitsService() {
        packageDetailView.showProgress()
        viewModelScope.launch {
            // The !! throws if PackageDetailData returns null; the coroutine only sets up the
            // subscription, while the work runs on the Rx schedulers.
            mainModel.PackageDetailData(packageDetailView.getMerchantID())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<PackageDetailBean>() {
                    override fun onSuccess(t: PackageDetailBean) {
                        packageDetailView.hideProgress()
                        // A reply whose result is false still arrives here, and its message goes
                        // to the error data.
                        if (t.result)
                            resultPackageBenifitsObservable.postValue(t)
                        else
                            resultListErrorObservable.postValue(t.message)
                    }

                    override fun onError(e: Throwable) {
                        packageDetailView.hideProgress()
                        // Error text comes from the shared Singleton; if getInstance returns null,
                        // null is posted.
                        resultListErrorObservable.postValue(
                            Singleton.getInstance()
                                ?.ErrorMessage(e)
                        )
                    }
                })
        }
    }
}
