/*
 * Lets ViewModelProvider create a PromoRequestViewModel from the scheduler wrapper and view this
 * factory holds.
 */
package com.alsazo.promo.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alsazo.promo.view.IPromoRequestView
import com.alsazo.utils.SchedulersWrapper

class PromoRequestViewModelFactory(val schedulersWrapper: SchedulersWrapper,val promoRequestView: IPromoRequestView): ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Requests for any class PromoRequestViewModel can't be assigned to fail here, which keeps
        // the unchecked cast below valid.
        if(!modelClass.isAssignableFrom(PromoRequestViewModel::class.java)){
            throw IllegalArgumentException()
        }
        @Suppress("UNCHECKED_CAST")
        return PromoRequestViewModel(schedulersWrapper,promoRequestView) as T
    }

}
