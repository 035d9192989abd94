/*
 * Runs the package upgrade request and reports the outcome through two LiveData streams.
 * PackageUpgradeService shows progress and calls mainModel with the view's merchant and upgrade
 * IDs. The work is subscribed on the io scheduler and observed on the main scheduler, and progress
 * is hidden on both success and error. A response whose Result is true goes to the upgrade stream;
 * a false Result or a thrown error sends a message to the error stream. mainModel is lateinit and
 * must be assigned before the service runs.
 */
package com.alsazo.packageupgrade.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alsazo.packagehistory.model.MainModel
import com.alsazo.packageupgrade.bean.PackageUpgradeBean
import com.alsazo.packageupgrade.view.IPackageUpgradeView
import com.alsazo.utils.Singleton
import com.alsazo.utils.SchedulersWrapper

import io.reactivex.observers.DisposableSingleObserver

import kotlinx.coroutines.launch

class PackageUpgradeViewModel(
    var schedulersWrapper: SchedulersWrapper,
    var packageUpgradeView: IPackageUpgradeView
) : ViewModel() {

    /**
     * Must be assigned before PackageUpgradeService is called, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel

    //Package Upgrade
    val resultPackageUpgradeObservable = MutableLiveData<PackageUpgradeBean>()
    fun getResultPackageUpgradeObservable(): LiveData<PackageUpgradeBean> {
        return resultPackageUpgradeObservable
    }

    // List Error
    private val resultListErrorObservable = MutableLiveData<String>()

    fun getResultListErrorObservable(): LiveData<String> {
        return resultListErrorObservable
    }

    //Package Upgrade


    fun PackageUpgradeService() {

        packageUpgradeView.showProgress()
        viewModelScope.launch {
            mainModel.PackageUpgradeData(packageUpgradeView.getMerchantID().toString(),packageUpgradeView.getPackageUpgradeID().toString())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object :
                    DisposableSingleObserver<PackageUpgradeBean?>() {
                    override fun onSuccess(t: PackageUpgradeBean) {
                        // code for success
                        packageUpgradeView.hideProgress()

                        // A response with Result false counts as a failure, so only its Message is
                        // published and observers of the upgrade stream see nothing.
                        if (t.Result) {
                            resultPackageUpgradeObservable.postValue(t)
                        } else {
                            resultListErrorObservable.postValue(t.Message)
                        }
                    }

                    override fun onError(e: Throwable) {

                        // code for Error
                        packageUpgradeView.hideProgress()
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))

                    }
                })


        }
    }
}
