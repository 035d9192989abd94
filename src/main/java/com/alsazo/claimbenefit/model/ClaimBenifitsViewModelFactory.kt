/*
 * Lets a ViewModelProvider build `ClaimBenifitViewModel` with the scheduler wrapper and view this
 * factory holds.
 */
package com.alsazo.claimbenefit.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsazo.claimbenefit.view.IClaimBenifitView
import com.alsazo.utils.SchedulersWrapper

class ClaimBenifitsViewModelFactory (val schedulersWrapper: SchedulersWrapper,val claimBenifitView: IClaimBenifitView) : ViewModelProvider.Factory
{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T
    {
        // Passes for `ClaimBenifitViewModel` or any supertype of it, such as `ViewModel`; any
        // unrelated class throws.
        if (!modelClass.isAssignableFrom(ClaimBenifitViewModel::class.java)) {
            throw IllegalArgumentException()
        }

        // The unchecked cast holds because of the check above.
        return ClaimBenifitViewModel(schedulersWrapper,claimBenifitView) as T
    }
}
