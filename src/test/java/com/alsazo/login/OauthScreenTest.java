/*
 * Tests the activation wait screen for saved merchant 1002. It fills the agent and business fields
 * from the server and dials the agent's number on tap. It opens the dashboard only once the
 * server's merchant record has Status true, and sets the Oauth flag in gmbdata. The second test
 * recreates the screen and checks that the retained OauthConsentViewModel holds the new activity.
 */
package com.alsazo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.dashboard.view.DashboardActivity;
import com.alsazo.oauthscreen.OauthScreenActivity;
import com.alsazo.oauthscreen.model.OauthConsentViewModel;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OauthScreenTest extends AppTestBase {

    /** The screen polls until the server says the merchant is active, then opens the dashboard. */
    @Test
    public void waitsForActivationThenOpensDashboard() {
        saveMerchant("1002");
        OauthScreenActivity activity = Robolectric.buildActivity(OauthScreenActivity.class).setup().get();
        TextView agent = activity.findViewById(R.id.agent_name);
        waitUntil(() -> agent.getText().length() > 0);
        assertEquals("Sunita Rao", agent.getText().toString());
        assertEquals("Patel Tailors", ((TextView) activity.findViewById(R.id.dashboard_businesstype)).getText().toString());

        // Nothing has started yet, so the intent read after the tap is the dial and not an early
        // dashboard start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.callagent).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822000002", dial.getDataString());

        // Flipping Status in the server's merchant record is what the polling sees; the test then
        // idles 5000 ms so a later poll can pick it up.
        server.find("merchants", "MerchantId", "1002").addProperty("Status", true);
        idleFor(5000);
        started(activity, DashboardActivity.class);
        assertTrue(activity.getSharedPreferences("gmbdata", Context.MODE_PRIVATE).getBoolean("Oauth", false));
    }

    /** A rotated screen: the retained view model asks through the new screen, not the destroyed one. */
    @Test
    public void recreatedScreenIsTheViewModelsView() {
        saveMerchant("1002");
        OauthScreenActivity activity = Robolectric.buildActivity(OauthScreenActivity.class).setup().recreate().get();
        // assertSame, not equality: the view model must hold the very activity that recreate
        // returned, so its requests go to the live screen.
        assertSame(activity, new ViewModelProvider(activity).get(OauthConsentViewModel.class).getOauthconsentView());
    }
}
