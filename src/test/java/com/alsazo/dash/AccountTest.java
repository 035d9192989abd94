/*
 * Checks the account screen of saved merchant 1001. The tests cover the profile fields, the screen
 * each menu entry starts, and logout through its confirm dialog. They also cover the language
 * spinner, which finishes the screen and restarts it in the picked language, and the educational
 * video, whose address is both checked and fetched from the stub server. Each test saves the
 * merchant before building its first activity.
 */
package com.alsazo.dash;

import com.alsazo.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.alsazo.R;
import com.alsazo.about.AboutUsActivity;
import com.alsazo.contactus.ContactUsActivity;
import com.alsazo.dashboard.view.AccountActivity;
import com.alsazo.dashboard.view.PromoActivity;
import com.alsazo.educationalVideo.EducationalVideo;
import com.alsazo.gmbapproval.MyBusinessApprovalActivity;
import com.alsazo.loginmodule.view.LoginActivity;
import com.alsazo.packagehistory.MainActivity;
import com.alsazo.schemecalculator.SchemeCalculator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

public class AccountTest extends AppTestBase {

    /** Profile, each menu entry opens its screen, logout clears the saved merchant and opens login in a new task. */
    @Test
    public void accountShowsProfileOpensEntriesAndLogsOut() {
        saveMerchant("1001");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();

        assertEquals("Ravi Sharma", ((TextView) activity.findViewById(R.id.account_username)).getText().toString());
        assertEquals("Sharma Sweets", ((TextView) activity.findViewById(R.id.merchant_businessname)).getText().toString());
        assertEquals("ID : 1001", ((TextView) activity.findViewById(R.id.gmbid)).getText().toString());

        // The two arrays are paired by index, so entries[i] must start screens[i]; a new menu
        // entry needs an element at the same position in both.
        int[] entries = {R.id.contactus, R.id.schemeCalculator, R.id.paymenthistory, R.id.about,
                R.id.educational_video, R.id.promo, R.id.gmbapprovalstatus};
        Class<?>[] screens = {ContactUsActivity.class, SchemeCalculator.class, MainActivity.class, AboutUsActivity.class,
                EducationalVideo.class, PromoActivity.class, MyBusinessApprovalActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
            // checked against its own intent and not one left over from the entry before.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.logout).performClick();
        // The confirm dialog is taken as the latest dialog shown. Logout only starts once its
        // positive button is pressed, and the test then waits for the activity to finish.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(activity::isFinishing);

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is one bit among the intent's flags, so it is tested by
        // masking, and other flags set with it do not affect the check.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout is judged by the "MyObject" key being gone from the "gmbdata" preferences.
        assertFalse(activity.getSharedPreferences("gmbdata", Context.MODE_PRIVATE).contains("MyObject"));
    }

    /** On the account screen: the language picked in its spinner is kept and the screen comes back in it. */
    @Test
    public void languagePickedOnAccountScreenIsKept() {
        saveMerchant("1001");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        activity.findViewById(R.id.language).performClick();
        Spinner spinner = activity.findViewById(R.id.localeSpinner);
        idleFor(100);
        // The user's pick in the drop-down, as the spinner reports it.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), 1, 1);

        // Picking position 1 must finish this activity at once and start another. That started
        // intent builds the second activity, which must show position 1 selected and the contact
        // entry's label in that language.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class, restart).setup().get();
        assertEquals(1, ((Spinner) again.findViewById(R.id.localeSpinner)).getSelectedItemPosition());
        assertEquals("संपर्क करें", ((TextView) again.findViewById(R.id.contactus)).getText().toString());
    }

    /** The educational video, opened from the account menu, plays its own address, which the back end serves. */
    @Test
    public void educationalVideoPlaysTheVideo() throws Exception {
        saveMerchant("1001");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.educational_video).performClick();
        EducationalVideo activity = Robolectric.buildActivity(EducationalVideo.class, shadowOf(account).getNextStartedActivity()).setup().get();

        VideoView video = activity.findViewById(R.id.videoView);
        // The expected address is built from the stub server's URL, so the check holds on whatever
        // port the server runs.
        assertEquals(server.url() + "/media/educational_video.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Opening the same address proves the stub server returns a non-empty body there, not only
        // that the view holds the string.
        try (java.io.InputStream in = new java.net.URL(shadowOf(video).getVideoURIString()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
