/*
 * Fetches claim-benefit data for the merchant ID the view supplies and publishes the outcome as
 * LiveData. Each of the two service calls shows progress, subscribes to a `mainModel` Single on
 * the io scheduler, and observes it on the main scheduler. Success and failure both hide progress,
 * then post either the bean or an error message. `mainModel` must be assigned before either call.
 */
package com.alsazo.claimbenefit.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alsazo.claimbenefit.bean.ClaimBenifitBean
import com.alsazo.claimbenefit.view.IClaimBenifitView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.launch

/**
 * Holds the view of the screen that uses it (a recreated screen sets itself), so progress and
 * merchant ID come from that screen.
 */
class ClaimBenifitViewModel (var schedulersWrapper: SchedulersWrapper,var claimBenifitView: IClaimBenifitView) : ViewModel()
{
    /**
     * Assigned from outside after construction; calling a service first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainModel: MainModel
    /**
     * Shared by both the plain and the video request, so an observer cannot tell which request
     * produced a value.
     */
    private val resultClaimBenifitsObservable = MutableLiveData<ClaimBenifitBean>()
    private val resultListErrorObservable = MutableLiveData<String>()

    /**
     * Read-only views of the two mutable holders, so only this class can post to them.
     */
    val resultClaimBenifitsLiveData: LiveData<ClaimBenifitBean>
        get() = resultClaimBenifitsObservable

    val resultListErrorLiveData: LiveData<String>
        get() = resultListErrorObservable

    fun ClaimBenifitsService()
    {
        viewModelScope.launch {

            claimBenifitView.showProgress()

            // The `!!` throws NullPointerException inside the launched coroutine if
            // `ClaimBenifitData` returns null.
            mainModel.ClaimBenifitData(claimBenifitView.getMerchantID())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<ClaimBenifitBean>() {

                    override fun onSuccess(t: ClaimBenifitBean) {

                        claimBenifitView.hideProgress()
                        resultClaimBenifitsObservable.postValue(t)

                    }
                    override fun onError(e: Throwable) {

                        claimBenifitView.hideProgress()
                        // If `Singleton.getInstance()` is null, the error LiveData receives null
                        // instead of a message.
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }

    /**
     * Same flow as `ClaimBenifitsService`, but it calls `ClaimBenifitVideoData` and posts into the
     * same result LiveData.
     */
    fun ClaimBenifitsVideoService()
    {
        viewModelScope.launch {

            claimBenifitView.showProgress()

            mainModel.ClaimBenifitVideoData(claimBenifitView.getMerchantID())!!
                .subscribeOn(schedulersWrapper.io())
                .observeOn(schedulersWrapper.main())
                .subscribeWith(object : DisposableSingleObserver<ClaimBenifitBean>() {

                    override fun onSuccess(t: ClaimBenifitBean) {

                        claimBenifitView.hideProgress()
                        resultClaimBenifitsObservable.postValue(t)
                    }

                    override fun onError(e: Throwable) {

                        claimBenifitView.hideProgress()
                        resultListErrorObservable.postValue(Singleton.getInstance()?.ErrorMessage(e))
                    }
                })
        }
    }
}
