// Stand-in for the Amazon Pay (PWAIN) SDK (not served here), a billing stand-in that never takes
// a payment: reads the merchant back end's answers.
package com.amazon.pwain.sdk;

public interface PWAINMerchantBackendResponseProcessor {

    PWAINProcessPaymentRequest processSignAndEncryptResponse(String response);

    boolean processVerifySignatureResponse(String response);
}
