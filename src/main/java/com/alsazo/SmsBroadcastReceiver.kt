/*
 * Receives the SMS Retriever broadcast and passes its outcome to a single listener. A success
 * status hands over the consent intent found in the extras, a timeout calls onFailure, and any
 * other status code is ignored. The listener has to be set before a broadcast arrives.
 */
package com.alsazo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * BroadcastReceiver to wait for SMS messages.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Set by the owner before the receiver can get a broadcast; onReceive dereferences it with !!.
     */
    var smsBroadcastReceiverListener: SmsBroadcastReceiverListener?=null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent!!.action) {
            val extras = intent.extras
            // The intent and its extras must be non-null, and the status extra is cast straight to
            // Status, so a missing extra throws here.
            val smsRetrieverStatus = extras!![SmsRetriever.EXTRA_STATUS] as Status
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
// Get consent intent
                    try {
                        // Any exception inside this try, including a null listener, is caught and
                        // dropped, so no callback fires in that case.
                        val consentIntent:Intent? = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                        smsBroadcastReceiverListener!!.onSuccess(consentIntent)
                    } catch (e: Exception) {
                    }
                }
                // This call sits outside the try, so a null listener makes onReceive itself throw
                // on a timeout.
                CommonStatusCodes.TIMEOUT -> smsBroadcastReceiverListener!!.onFailure()
            }
        }
    }

    interface SmsBroadcastReceiverListener {
        fun onSuccess(intent: Intent?)
        fun onFailure()
    }
}
