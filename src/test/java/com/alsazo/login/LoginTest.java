package com.alsazo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.googlelogin.GoogleSigninActivity;
import com.alsazo.loginmodule.view.LoginActivity;
import com.alsazo.utils.Singleton;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {


    private static LoginActivity askOtp(String mobile, boolean rotated) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = (rotated ? screen.recreate() : screen).get();
        ((EditText) activity.findViewById(R.id.txtUserName)).setText(mobile);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /** The OTP's SMS text as the server's SMS gateway stand-in sent it. */
    private static String sms(int index) {
        String sent = server.outbox().get(index);
        return sent.substring(sent.indexOf(' ') + 1);
    }

    /**
     * As Play services does: the SMS-retrieved broadcast, sent with its permission, brings the
     * consent screen; the user allows it and the screen hands back the SMS.
     */
    private static void consentGives(LoginActivity activity, String message) {
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT");
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        retrieved.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        retrieved.putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        activity.sendBroadcast(retrieved, SmsRetriever.SEND_PERMISSION);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult consentScreen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(consent.getAction(), consentScreen.intent.getAction());
        shadowOf(activity).receiveResult(consentScreen.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
    }

    /**
     * The OTP sheet shows the merchant's email; Play services brings the SMS through the user
     * consent screen, its OTP fills the pin view, and the checked OTP logs the merchant in.
     */
    @Test
    public void smsOtpLogsInAndOpensGoogleSignin() {
        LoginActivity activity = askOtp("9876543210", false);
        waitUntil(() -> activity.findViewById(R.id.pinview) != null);
        assertEquals("ravi.sharma@example.com", ((TextView) activity.findViewById(R.id.useremail)).getText().toString());

        consentGives(activity, sms(0));

        started(activity, GoogleSigninActivity.class);
        assertEquals("1001", Singleton.INSTANCE.getUserData(activity).getMerchantId());
        assertEquals("Sharma Sweets", Singleton.INSTANCE.getUserData(activity).getBusinessName());
    }

    /** A bad or unknown mobile is refused; a wrong OTP is refused; resend sends a new OTP. */
    @Test
    public void badMobileWrongOtpAndResend() {
        LoginActivity activity = askOtp("5876543210", false);
        assertEquals(activity.getString(R.string.validity_error), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.txtUserName)).setText("9000000000");
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> "This mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.outbox().isEmpty());
        // Consent was asked for all the same; an SMS allowed now finds no OTP sheet to fill.
        consentGives(activity, "Your OTP is 12345");
        assertNull(activity.findViewById(R.id.pinview));

        ((EditText) activity.findViewById(R.id.txtUserName)).setText("9876543210");
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> activity.findViewById(R.id.pinview) != null);
        String otp = sms(0).substring(0, 5);
        ((Pinview) activity.findViewById(R.id.pinview)).setValue(otp.equals("11111") ? "22222" : "11111");
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.btnRESEND).performClick();
        waitUntil(() -> server.outbox().size() == 2);
        ((Pinview) activity.findViewById(R.id.pinview)).setValue(sms(1).substring(0, 5));
        started(activity, GoogleSigninActivity.class);
    }

    /** A rotated login screen asks the OTP for the number typed on it, not on the screen before. */
    @Test
    public void rotatedScreenAsksForItsOwnNumber() {
        LoginActivity activity = askOtp("9876543210", true);
        waitUntil(() -> activity.findViewById(R.id.pinview) != null);
    }

    /** The interested dialog sends name and mobile; the server keeps the lead and answers. */
    @Test
    public void interestedRequestIsKept() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.interested).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_fullName)).setText("Asha Verma");
        ((EditText) dialog.findViewById(R.id.et_mobileNumber)).setText("9811122233");
        dialog.findViewById(R.id.send).performClick();
        waitUntil(() -> "Thank you Asha Verma, our team will call you soon".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject lead = server.list("interestedLeads").get(0).getAsJsonObject();
        assertEquals("Asha Verma", lead.get("Name").getAsString());
        assertEquals("9811122233", lead.get("MobileNo").getAsString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
