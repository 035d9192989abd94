// Stand-in for the Amazon Pay (PWAIN) SDK (not served here), a billing stand-in that never takes
// a payment: a signed and encrypted payment request, which the stand-in never sends.
package com.amazon.pwain.sdk;

public class PWAINProcessPaymentRequest {

    public PWAINProcessPaymentRequest(String payload, String iv, String key) {
    }
}
