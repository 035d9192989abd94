/*
 * Handles the two backend replies the PWAIN SDK passes back during a payment. It turns the
 * sign-and-encrypt reply into a payment request, and it decides success or failure from the verify
 * reply. Each step first logs the raw reply as an analytics event. The verify outcome goes to the
 * callback given at construction, which RazorpayAmazon supplies as the same RzpAmazonCallback that
 * later receives the SDK's final result.
 */
package com.razorpay;

import com.amazon.pwain.sdk.PWAINMerchantBackendResponseProcessor;
import com.amazon.pwain.sdk.PWAINProcessPaymentRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AmazonResponseProcessor implements PWAINMerchantBackendResponseProcessor {
    RzpInternalCallback rzpInternalCallback;

    AmazonResponseProcessor(RzpInternalCallback callback) {
        this.rzpInternalCallback = callback;
    }

    @Override
    public PWAINProcessPaymentRequest processSignAndEncryptResponse(String jsonString) {
        Map<String, Object> propsMap = new HashMap<>();
        propsMap.put("response", jsonString);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PROCESS_SIGN_ENCRYPT_RESPONSE_CALLED, propsMap);

        try {
            // The reply must hold a request object whose content object carries payload, key and
            // iv strings; if any level or field is missing, the call throws and the catch handles
            // it.
            JSONObject content = new JSONObject(jsonString).getJSONObject("request").getJSONObject("content");
            String payload = content.getString("payload");
            String key = content.getString("key");
            String iv = content.getString("iv");
            // The constructor takes iv before key, which is a different order from the one the
            // fields are read in above.
            return new PWAINProcessPaymentRequest(payload, iv, key);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PROCESS_SIGN_ENCRYPT_RESPONSE_EXCEPTION);
            // On any parse failure this returns a request of three empty strings rather than null.
            return new PWAINProcessPaymentRequest("", "", "");
        }
    }

    @Override
    public boolean processVerifySignatureResponse(String responseString) {
        Map<String, Object> propsMap = new HashMap<>();
        propsMap.put("response", responseString);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PROCESS_VERIFY_SIGNATURE_CALLED, propsMap);

        try {
            // Success depends only on whether razorpay_payment_id is present, not on its value,
            // and the whole reply string is forwarded either way.
            if (new JSONObject(responseString).has("razorpay_payment_id")) {
                rzpInternalCallback.onPaymentSuccess(responseString);
                AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PROCESS_VERIFY_SIGNATURE_INTERNAL_SUCCESS_CALLED);
                return true;
            } else {
                AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PROCESS_VERIFY_SIGNATURE_INTERNAL_ERROR_CALLED);
                rzpInternalCallback.onPaymentError(5, responseString);
                return false;
            }
        } catch (Exception e) {
            // If the reply cannot be parsed, the callback is never told and only false is
            // returned.
            AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PROCESS_VERIFY_SIGNATURE_EXCEPTION);
            e.printStackTrace();
            return false;
        }
    }
}
