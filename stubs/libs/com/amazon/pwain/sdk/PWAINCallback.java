// Stand-in for the Amazon Pay (PWAIN) SDK (not served here), a billing stand-in that never takes
// a payment: the outcomes of a payment attempt.
package com.amazon.pwain.sdk;

public interface PWAINCallback {

    void onPaymentSuccess(PWAINProcessPaymentResponse response);

    void onPaymentFailure(PWAINProcessPaymentResponse response, PWAINException e);

    void onPaymentValidationFailure(PWAINProcessPaymentResponse response);

    void onMerchantBackendError(String message);

    void onMobileSDKError(String message);

    void onNetworkUnavailable();

    void onCancel();
}
