// Stand-in for the Amazon Pay (PWAIN) SDK (not served here), a billing stand-in that never takes
// a payment: the answer to a payment attempt.
package com.amazon.pwain.sdk;

public class PWAINProcessPaymentResponse {

    private final String description;

    PWAINProcessPaymentResponse(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
