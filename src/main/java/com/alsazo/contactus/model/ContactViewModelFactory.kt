/*
 * Supplies ContactViewModel instances built with the given schedulers wrapper and view, because
 * that ViewModel takes constructor arguments.
 */
package com.alsazo.contactus.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsazo.contactus.view.IContactView
import com.alsazo.utils.SchedulersWrapper

class ContactViewModelFactory constructor(

    val schedulersWrapper: SchedulersWrapper,
    val contactView: IContactView
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {


        // Any requested class that cannot hold a ContactViewModel is rejected with an
        // IllegalArgumentException carrying no message.
        if (!modelClass.isAssignableFrom(ContactViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        @Suppress("UNCHECKED_CAST")
        return ContactViewModel(
            schedulersWrapper, contactView
        ) as T
    }
}
