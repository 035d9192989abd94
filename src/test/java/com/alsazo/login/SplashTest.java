/*
 * Checks where the splash screen sends the user. A first start, or a saved merchant with no stored
 * Google email, goes to login. With the email stored it goes to the OAuth activation screen, and
 * with the Oauth flag also set, to the dashboard. A compulsory update shows a dialog with no
 * cancel button; its update button opens the store listing and finishes the splash. route builds a
 * fresh splash every time and returns the first intent that splash starts.
 */
package com.alsazo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.dashboard.view.DashboardActivity;
import com.alsazo.loginmodule.view.LoginActivity;
import com.alsazo.loginmodule.view.SplashScreen;
import com.alsazo.oauthscreen.OauthScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTestBase {

    /**
     * Each check idles 500 ms before looking, because the splash may start its next screen only
     * after delayed work on the main looper.
     */
    private static Intent route() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            idleFor(500);
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** A first start checks for an update and, with none, opens the login screen. */
    @Test
    public void firstStartChecksForUpdateAndOpensLogin() {
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
    }

    /** A compulsory update from the server: the update dialog without its cancel button. */
    @Test
    public void compulsoryUpdateHasNoCancel() {
        // With a newer latestVersion marked compulsory, the splash shows the update dialog instead
        // of routing on.
        server.state().getAsJsonObject("app").addProperty("latestVersion", "1.1.0");
        server.state().getAsJsonObject("app").addProperty("compulsory", true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.updateCancel).getVisibility());
        dialog.findViewById(R.id.update).performClick();
        assertEquals("market://details?id=com.alsazo", shadowOf(splash).getNextStartedActivity().getDataString());
        // A compulsory update leaves no way back into the app: the splash finishes once the store
        // is opened.
        assertTrue(splash.isFinishing());
    }

    /** A saved merchant without a Google email logs in again; with one, activation or dashboard. */
    @Test
    public void savedMerchantRoutes() {
        saveMerchant("1001");
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the value synchronously; each route() call builds a new splash, so each
        // edit is seen by the next routing.
        app.getSharedPreferences("gmbdata", Context.MODE_PRIVATE).edit().putString("emaiid", "ravi.sharma@example.com").commit();
        assertEquals(OauthScreenActivity.class.getName(), route().getComponent().getClassName());
        // The email stays set, so Oauth true on top of it is what moves the route from activation
        // to the dashboard.
        app.getSharedPreferences("gmbdata", Context.MODE_PRIVATE).edit().putBoolean("Oauth", true).commit();
        assertEquals(DashboardActivity.class.getName(), route().getComponent().getClassName());
    }
}
