/*
 * Merges two streams of results into one wrapped callback. After AmazonResponseProcessor checks
 * the verify reply, it calls the internal callback methods here, and these only log the reply and
 * store it. The PWAIN callback methods run when the SDK finishes, and they forward to the wrapped
 * callback. A success forwards the stored success reply. Failure-like events forward the stored
 * error reply if there is one, and otherwise a built error JSON. Network loss and cancellation
 * always send fixed error JSON, with codes 2 and 0.
 */
package com.razorpay;

import com.amazon.pwain.sdk.PWAINCallback;
import com.amazon.pwain.sdk.PWAINException;
import com.amazon.pwain.sdk.PWAINProcessPaymentResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RzpAmazonCallback implements PWAINCallback, RzpInternalCallback {

    private RzpInternalCallback rzpInternalCallback;
    /**
     * Both fields start as null and are set only by the internal callback methods; they last as
     * long as this instance.
     */
    private String successResponse;
    private String errorResponse;

    RzpAmazonCallback(RzpInternalCallback rzpInternalCallback) {
        this.rzpInternalCallback = rzpInternalCallback;
    }

    @Override
    public void onPaymentSuccess(String response) {
        Map<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("response", response);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_INTERNAL_CALLBACK_SUCCESS, propertiesMap);
        // This only stores the reply; the wrapped callback is told later, in the SDK's
        // onPaymentSuccess.
        successResponse = response;
    }

    @Override
    public void onPaymentError(int code, String response) {
        Map<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("response", response);
        propertiesMap.put("code", code);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_INTERNAL_CALLBACK_ERROR, propertiesMap);
        // The reply is stored so that handleGeneralErrorCase can pass on the server's own error
        // reply instead of the SDK's description.
        errorResponse = response;
    }

    // PWAIN Callback methods
    @Override
    public void onPaymentSuccess(PWAINProcessPaymentResponse pwainProcessPaymentResponse) {
        Map<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("pwain_response", pwainProcessPaymentResponse);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PWAIN_CALLBACK_SUCCESS, propertiesMap);
        // This forwards whatever the verify step stored, which is null if the processor never
        // recorded a success on this instance.
        rzpInternalCallback.onPaymentSuccess(successResponse);
    }

    @Override
    public void onPaymentFailure(PWAINProcessPaymentResponse pwainProcessPaymentResponse, PWAINException e) {
        Map<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("pwain_response", pwainProcessPaymentResponse);
        propertiesMap.put("pwain_exception", e);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PWAIN_CALLBACK_FAILURE, propertiesMap);
        // The SDK's description is used only when no server error reply was stored.
        handleGeneralErrorCase(pwainProcessPaymentResponse.getDescription());
    }

    @Override
    public void onPaymentValidationFailure(PWAINProcessPaymentResponse pwainProcessPaymentResponse) {
        Map<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("pwain_response", pwainProcessPaymentResponse);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PWAIN_CALLBACK_PAYMENT_VALIDATION_FAILURE, propertiesMap);
        handleGeneralErrorCase(pwainProcessPaymentResponse.getDescription());
    }

    @Override
    public void onMerchantBackendError(String s) {
        Map<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("response", s);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PWAIN_CALLBACK_MERCHANT_BACKEND_ERROR, propertiesMap);
        // Backend and mobile SDK errors hand a plain message string in place of a response object,
        // and that string becomes the description.
        handleGeneralErrorCase(s);
    }

    @Override
    public void onMobileSDKError(String s) {
        Map<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put("response", s);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PWAIN_CALLBACK_MOBILE_SDK_ERROR, propertiesMap);
        handleGeneralErrorCase(s);
    }

    @Override
    public void onNetworkUnavailable() {
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PWAIN_CALLBACK_NETWORK_UNAVAILABLE);
        rzpInternalCallback.onPaymentError(2, "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Network unavailable\"}}");
    }

    @Override
    public void onCancel() {
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PWAIN_CALLBACK_ON_CANCEL);
        // Cancellation ignores any stored error and always sends the fixed message with code 0.
        rzpInternalCallback.onPaymentError(0, "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment Cancelled\"}}");
    }

    private void handleGeneralErrorCase(String description) {
        String response;
        if (errorResponse == null) {
            // quote escapes the description and wraps it in quotes, so a description such as Bad
            // "x" still produces valid JSON.
            response = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":" + JSONObject.quote(description) + "}}";
        } else {
            response = errorResponse;
        }

        // Every general error uses code 5, the same code the processor passes when the verify step
        // fails.
        rzpInternalCallback.onPaymentError(5, response);
    }
}
