/*
 * signInResult builds the intent the Google sign-in screen returns, and GmbPerformanceTest reuses
 * it. The account JSON carries a server auth code that GoogleApi issues on the stub server for the
 * given email. The test signs in merchant 1002 and checks that OauthScreenActivity is started and
 * that the email and photo address are saved in "gmbdata". It also checks that the server's
 * googleLinks record for 1002 holds the business account id and owner email.
 */
package com.alsazo.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.googlelogin.GoogleSigninActivity;
import com.alsazo.oauthscreen.OauthScreenActivity;
import com.alsazo.stubserver.GoogleApi;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class GoogleSigninTest extends AppTestBase {

    /**
     * The Google sign-in screen's result as Play services gives it: the signed-in account (with a
     * server auth code that Google issued for it) under the extra GoogleSignIn reads.
     */
    public static Intent signInResult(String email) throws Exception {
        // The id comes from the email's hash, so the same email always gives the same id.
        // expirationTime is the current time in seconds plus 3600, one hour ahead. photoUrl points
        // at the stub server, which the test checks later.
        JSONObject account = new JSONObject()
                .put("id", "1" + Math.abs(email.hashCode()))
                .put("email", email)
                .put("photoUrl", server.url() + "/photos/" + email + ".png")
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", email)
                .put("grantedScopes", new JSONArray().put("https://www.googleapis.com/auth/business.manage").put("email"))
                .put("serverAuthCode", GoogleApi.issueAuthCode(server, email));
        // The account goes under the "googleSignInAccount" extra, where GoogleSignIn reads it.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()));
    }

    /**
     * Sign-in, token, business account, the Google link locked on the server; the email and
     * picture are kept and the activation screen opens.
     */
    @Test
    public void linksGoogleAccountAndOpensActivation() throws Exception {
        saveMerchant("1002");
        GoogleSigninActivity activity = Robolectric.buildActivity(GoogleSigninActivity.class).setup().get();
        activity.findViewById(R.id.googleSignIn).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The sign-in result is delivered to the intent the activity started for a result, as the
        // Play services screen would return it.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signInResult("meena.patel@example.com"));

        started(activity, OauthScreenActivity.class);
        SharedPreferences gmbdata = activity.getSharedPreferences("gmbdata", Context.MODE_PRIVATE);
        // The key is read as "emaiid", exactly as it is stored.
        assertEquals("meena.patel@example.com", gmbdata.getString("emaiid", ""));
        assertEquals(server.url() + "/photos/meena.patel@example.com.png", gmbdata.getString("userimage", ""));
        // The link is read from the server's state under googleLinks, keyed by merchant id.
        JsonObject link = server.state().getAsJsonObject("googleLinks").getAsJsonObject("1002");
        assertEquals("accounts/110002", link.get("GoogleAccountID").getAsString());
        assertEquals("meena.patel@example.com", link.get("Owner_EmailId").getAsString());
    }
}
