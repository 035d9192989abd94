/*
 * Exercises the performance charts after the Google sign-in that the screen starts for a result.
 * signedIn answers that request with the intent from GoogleSigninTest.signInResult. Expected
 * values come from the stub server's googleAccounts record accounts/110001, whose first location
 * holds weekdayInsights arrays indexed by weekday. The second test edits that record before
 * calling signedIn, because the activity fetches its data after sign-in.
 */
package com.alsazo.gmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.gmbperformance.view.GMBPerformanceActivity;
import com.alsazo.gmbperformance.view.LinesView;
import com.alsazo.login.GoogleSigninTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.ZoneOffset;

public class GmbPerformanceTest extends AppTestBase {

    /** The merchant's performance screen, after the Google sign-in it asks for. */
    private static GMBPerformanceActivity signedIn() throws Exception {
        saveMerchant("1001");
        GMBPerformanceActivity activity = Robolectric.buildActivity(GMBPerformanceActivity.class).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSigninTest.signInResult("ravi.sharma@example.com"));
        return activity;
    }

    /**
     * After Google sign-in, the linked location's daily insights of the last 30 days become
     * the lines; each check box hides its line.
     */
    @Test
    public void showsInsightLinesAndCheckBoxesHideThem() throws Exception {
        GMBPerformanceActivity activity = signedIn();
        LinesView views = activity.findViewById(R.id.viewsChart);
        LinesView actions = activity.findViewById(R.id.actionsChart);
        waitUntil(() -> !views.getLines().isEmpty() && !actions.getLines().isEmpty());

        assertEquals(30, views.getLabels().size());
        assertEquals(30, views.getLines().get(0).size());
        int weekday = LocalDate.now(ZoneOffset.UTC).minusDays(30).getDayOfWeek().getValue() - 1;
        int maps = server.find("googleAccounts", "name", "accounts/110001").getAsJsonArray("locations").get(0)
                .getAsJsonObject().getAsJsonObject("weekdayInsights").getAsJsonArray("VIEWS_MAPS").get(weekday).getAsInt();
        // A delta of 0f demands an exact match with the server's value.
        assertEquals(maps, views.getLines().get(0).get(0).getY(), 0f);
        for (int i = 0; i < 4; i++) assertEquals(30, actions.getLines().get(i).size());

        activity.findViewById(R.id.checkbox_map).performClick();
        assertTrue(views.getLines().get(0).isEmpty());
        assertEquals(30, views.getLines().get(1).size());
        activity.findViewById(R.id.checkbox_phone).performClick();
        assertTrue(actions.getLines().get(2).isEmpty());
        assertEquals(30, actions.getLines().get(0).size());
        activity.findViewById(R.id.checkbox_map).performClick();
        assertEquals(30, views.getLines().get(0).size());
    }

    /** A location with no photo views yet: the photo line is empty, the other lines are drawn. */
    @Test
    public void metricWithoutValuesLeavesItsLineEmpty() throws Exception {
        // PHOTOS_VIEWS_MERCHANT is removed from the server record before signedIn, so the data the
        // activity fetches lacks that metric.
        server.find("googleAccounts", "name", "accounts/110001").getAsJsonArray("locations").get(0)
                .getAsJsonObject().getAsJsonObject("weekdayInsights").remove("PHOTOS_VIEWS_MERCHANT");
        GMBPerformanceActivity activity = signedIn();
        LinesView actions = activity.findViewById(R.id.actionsChart);
        waitUntil(() -> !actions.getLines().isEmpty());
        assertEquals(30, actions.getLines().get(2).size());
        assertTrue(actions.getLines().get(3).isEmpty());
    }
}
