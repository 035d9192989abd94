/*
 * Covers the dashboard for a paid merchant (1001), an unpaid one (1002) and an unreachable server.
 * open saves the merchant, builds the activity and waits for the package name to fill, so each
 * test starts from a dashboard that has its data. clickAndGetStarted clicks one view and returns
 * the class of the activity that click started. The last test stops the shared stub server and, in
 * its finally block, starts a new one on the same port so the tests after it still reach one.
 */
package com.alsazo.dash;

import com.alsazo.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.dashboard.view.AccountActivity;
import com.alsazo.dashboard.view.DashboardActivity;
import com.alsazo.gmbapproval.MyBusinessApprovalActivity;
import com.alsazo.gmbperformance.view.GMBPerformanceActivity;
import com.alsazo.packagedetail.PackageDetailsActivity;
import com.alsazo.packagehistory.MainActivity;
import com.alsazo.stubserver.StubServer;
import com.alsazo.utils.Singleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppTestBase {

    private DashboardActivity open(String merchantId) {
        saveMerchant(merchantId);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView packageName = activity.findViewById(R.id.dashboard_packagename);
        // A non-empty package name is the sign that the server's response has been put on screen.
        waitUntil(() -> packageName.getText().length() > 0);
        return activity;
    }

    private static String clickAndGetStarted(DashboardActivity activity, int id) {
        activity.findViewById(id).performClick();
        // If the click started nothing, getNextStartedActivity gives null and this line throws
        // NullPointerException, failing the caller's test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Header, package and audit state from the server, the first promo's image zooms and loads, each button. */
    @Test
    public void dashboardShowsMerchantPackageAndPromoAndOpensItsScreens() {
        DashboardActivity activity = open("1001");
        // The paid merchant is only checked once getIsPaymentDone turns true, since the payment
        // state may arrive after the package name.
        waitUntil(activity::getIsPaymentDone);

        assertEquals("Sharma Sweets", ((TextView) activity.findViewById(R.id.dashboard_username)).getText().toString());
        assertEquals("9876543210", ((TextView) activity.findViewById(R.id.dashboard_mobile)).getText().toString());
        assertEquals("Gold", ((TextView) activity.findViewById(R.id.dashboard_packagename)).getText().toString());
        // The security code is checked on Singleton.INSTANCE, not on any view.
        assertEquals("GLD-1001", Singleton.INSTANCE.getSecurity_code());
        // The default false means a key that was never written fails this check just like an
        // unapproved audit.
        assertTrue(activity.getSharedPreferences("IsAuditApproval", Context.MODE_PRIVATE).getBoolean("IsAuditApprovalDone", false));
        assertEquals(View.GONE, activity.findViewById(R.id.nopreview).getVisibility());

        RecyclerView picker = activity.findViewById(R.id.item_picker);
        assertEquals(1, picker.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view, so
        // the picker is given time before its first holder is used.
        idleFor(2000);
        picker.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.blogimage).performClick();
        ImageView zoomed = ShadowDialog.getLatestDialog().findViewById(R.id.image);
        // Waiting for a drawable in the zoom dialog's image view checks that the image actually
        // loaded, not only that the dialog opened.
        waitUntil(() -> zoomed.getDrawable() != null);

        assertEquals(AccountActivity.class.getName(), clickAndGetStarted(activity, R.id.menu));
        assertEquals(MainActivity.class.getName(), clickAndGetStarted(activity, R.id.paymenthistoryBtn));
        assertEquals(MyBusinessApprovalActivity.class.getName(), clickAndGetStarted(activity, R.id.gmbapproval));
        assertEquals(PackageDetailsActivity.class.getName(), clickAndGetStarted(activity, R.id.planupgrade));
        assertEquals(GMBPerformanceActivity.class.getName(), clickAndGetStarted(activity, R.id.gmbPerformance));
        // Spin the wheel starts no activity; it only shows a toast, so it is checked apart from
        // the other buttons.
        activity.findViewById(R.id.spinthewheel).performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
    }

    /** The GMB performance gate: a merchant whose payment is not done gets the upgrade dialog, whose pay opens payment history. */
    @Test
    public void unpaidMerchantGetsUpgradeDialogForPerformance() {
        DashboardActivity activity = open("1002");
        idleFor(500);

        activity.findViewById(R.id.gmbPerformance).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.upgrade_btn));
        // Pay must both start payment history and close the dialog.
        dialog.findViewById(R.id.upgrade_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!dialog.isShowing());
    }

    /** With the server out of reach, the dashboard says so and stops its progress. */
    @Test
    public void unreachableServerIsTold() throws Exception {
        saveMerchant("1001");
        // The port is read before stopping so that the replacement server can take the same one.
        int port = server.port();
        server.stop();
        try {
            DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            waitUntil(() -> "No Internet Connectivity!".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, activity.findViewById(R.id.dashboard_progress).getVisibility());
        } finally {
            // Assigns the shared server field, so the tests that follow use the new instance.
            server = StubServer.start(port);
        }
    }
}
