// Stand-in for the Amazon Pay (PWAIN) SDK (not served here), a billing stand-in that never takes
// a payment: where the merchant's back end signs a payment and verifies its outcome. The stand-in
// never calls the back end, so it keeps none of this.
package com.amazon.pwain.sdk;

import android.net.Uri;

import java.util.Map;

public class PWAINMerchantBackend {

    public enum RequestMethod { POST }

    public PWAINMerchantBackend(Uri signAndEncryptUri, Map<String, String> paymentData,
                                Uri verifySignatureUri, RequestMethod requestMethod) {
    }
}
