// Stand-in for the Amazon Pay (PWAIN) SDK (not served here), a billing stand-in: no payment is
// ever made; every attempt is reported as failed, unpaid.
package com.amazon.pwain.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PayWithAmazon {

    static final String NOT_AVAILABLE = "Amazon Pay is not available in this build; no payment was made";

    private PayWithAmazon() {
    }

    /**
     * Reaches neither Amazon nor the merchant back end: reports a payment failure to the callback
     * on the main thread, after this call returns.
     */
    public static void processPayment(PWAINMerchantBackend backend, Activity activity, final PWAINCallback callback,
                                      PWAINMerchantBackendResponseProcessor processor, Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentFailure(new PWAINProcessPaymentResponse(NOT_AVAILABLE),
                        new PWAINException(NOT_AVAILABLE));
            }
        });
    }
}
