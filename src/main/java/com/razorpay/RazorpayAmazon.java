/*
 * Plugin entry point that routes wallet payments marked amazonpay into the PWAIN SDK. The host
 * checks isCompatible and doesHandlePayload, then calls processPayment. That method builds the
 * merchant backend description from two API routes. It hands the SDK a fresh RzpAmazonCallback in
 * two roles: as its callback, and wrapped in AmazonResponseProcessor as the processor of backend
 * replies. Because one instance fills both roles, the verify reply stored by the processor reaches
 * the outer callback when the SDK finishes. Registration always succeeds and activity results are
 * ignored.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.pwain.sdk.PWAINMerchantBackend;
import com.amazon.pwain.sdk.PayWithAmazon;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RazorpayAmazon implements RzpPlugin {

    private final String baseApi = "https://api.razorpay.com";
    private final String signAndEncryptRoute = "/v1/payments/create/ajax";
    private final String verifyRoute = "/v1/gateway/wallet_amazonpay/callback/ajax";

    private RzpAmazonCallback rzpAmazonCallback;

    @Override
    public RzpPluginCompatibilityResponse isCompatible(String type, int version, String packageName) {
        boolean isCompatible = false;
        String message = null;
        // The version is an integer code. customui needs more than 27; checkout, and the standard
        // checkout that reports itself as "standard", more than 12.
        // The message stays null when compatible.
        if (type.equalsIgnoreCase("customui") && version > 27) {
            isCompatible = true;
        } else if ((type.equalsIgnoreCase("checkout") || type.equalsIgnoreCase("standard")) && version > 12) {
            isCompatible = true;
        } else {
            // Example: type "checkout" at version 12 fails the greater-than-12 test and gets the
            // 1.5.0 message. "standard" at version 12 has no specific message and falls through to
            // the generic one.
            if (type.equalsIgnoreCase("customui")) {
                message = "Razorpay's Amazon plugin requires a min SDK Version 3.8.8 Please update.";
            } else if (type.equalsIgnoreCase("checkout")) {
                message = "Razorpay's Amazon plugin requires a min SDK Version 1.5.0 Please update.";
            } else {
                message = "Incompatible razorpay sdk version. Please update the base sdk";
            }
        }
        return new RzpPluginCompatibilityResponse(isCompatible, message);
    }

    @Override
    public void isRegistered(Context context) {
    }

    @Override
    public void isRegistered(Context context, RzpPluginRegisterCallback callback) {
        // This reports registered every time, without checking the context.
        callback.onResponse(true);
    }

    @Override
    public boolean doesHandlePayload(String type, JSONObject data, Activity activity) {
        try {

            // Both keys must be present and must match regardless of case, so method "Wallet" with
            // wallet "AmazonPay" passes. Null data or a JSONException gives false.
            if (data != null && data.has("method") && data.getString("method").equalsIgnoreCase("wallet")
                    && data.has("wallet") && data.getString("wallet").equalsIgnoreCase("amazonpay")) {

                return true;
            }
        } catch ( JSONException e) {
            e.printStackTrace();
        }


        return false;
    }

    @Override
    public void processPayment(String key, JSONObject data, Activity activity, RzpInternalCallback rzpInternalCallback) {
        // The JSON payment options are flattened into a string map, and that map is what is sent
        // to the sign-and-encrypt route.
        HashMap<String, String> paymentData = BaseUtils.getMapFromJSONObject(data);
        AnalyticsUtil.trackEvent(AnalyticsEvent.AMAZON_PROCESS_PAYMENT_CALLED);
        // Each payment gets a new callback that replaces this field, so responses stored during an
        // earlier payment are not carried over.
        rzpAmazonCallback = new RzpAmazonCallback(rzpInternalCallback);

        PayWithAmazon.processPayment(
                new PWAINMerchantBackend(
                        Uri.parse(baseApi + signAndEncryptRoute + "?key_id=" + key),
                        paymentData,
                        Uri.parse(baseApi + verifyRoute),
                        PWAINMerchantBackend.RequestMethod.POST
                ),
                activity,
                rzpAmazonCallback,
                new AmazonResponseProcessor(rzpAmazonCallback),
                activity.getIntent()
        );
    }

    @Override
    public void onActivityResult(final String currentPackage, final int requestCode, final int responseCode, final Intent data) {
    }
}
