/*
 * Drives the login screen under Robolectric. The test picks the spinner's second entry and checks
 * three things: the login screen starts again, the choice is stored in the SettingSpinner
 * preferences, and a later start through the splash screen shows the Hindi text with the spinner
 * still on that entry. The selection must be made while the real-selection property is set. The
 * looper must then idle so the listener can run before that property is cleared.
 */
package com.alsazo.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.loginmodule.view.LoginActivity;
import com.alsazo.loginmodule.view.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LanguageTest extends AppTestBase {

    /** Choosing Hindi restarts the login screen in Hindi and is kept for the next start. */
    @Test
    public void chosenLanguageIsAppliedAndKept() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Interested? Ask us to call you", ((TextView) activity.findViewById(R.id.interested)).getText().toString());
        // The spinner tells its listener as on a phone: after laying out the chosen item.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The property is cleared in finally, so a failing selection cannot leave real spinner
        // selection switched on for later tests in the same JVM.
        try {
            ((Spinner) activity.findViewById(R.id.localeSpinner)).setSelection(1);
            // The listener only fires after the chosen item is laid out, so the looper runs for
            // 100 ms before anything is checked.
            idleFor(100);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        assertEquals(LoginActivity.class.getName(), started(activity, LoginActivity.class).getComponent().getClassName());
        SharedPreferences settings = activity.getSharedPreferences("SettingSpinner", Context.MODE_PRIVATE);
        assertEquals(1, settings.getInt("positionSpinner", 0));
        assertEquals("hi", settings.getString("My_LangSpinner", ""));

        // A start through the splash screen comes first, as on a cold start; the fresh login
        // screen must then show the stored position 1 and language code hi.
        Robolectric.buildActivity(SplashScreen.class).setup();
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("रुचि है? हमसे कॉल करने को कहें", ((TextView) next.findViewById(R.id.interested)).getText().toString());
        assertEquals(1, ((Spinner) next.findViewById(R.id.localeSpinner)).getSelectedItemPosition());
    }
}
