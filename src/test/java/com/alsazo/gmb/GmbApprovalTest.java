/*
 * Shows merchant 1001's approval record from the stub server and presses request call. The call is
 * then checked in the server's state under managerCalls, keyed by merchant id, and the
 * confirmation dialog's message text is checked last.
 */
package com.alsazo.gmb;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.gmbapproval.MyBusinessApprovalActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GmbApprovalTest extends AppTestBase {

    /** The merchant's approval record is shown; request call records a call for the manager. */
    @Test
    public void showsApprovalAndRequestsACall() {
        saveMerchant("1001");
        MyBusinessApprovalActivity activity = Robolectric.buildActivity(MyBusinessApprovalActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.status);
        // Status is the field waited on; the other fields are read once it has text.
        waitUntil(() -> status.getText().length() > 0);
        assertEquals("Approved", status.getText().toString());
        assertEquals("Sharma Sweets", text(activity, R.id.businessName));
        assertEquals("9876543210", text(activity, R.id.mobileNo));
        assertEquals("25/01/2024", text(activity, R.id.dateApproved));
        assertEquals("Anil Kumar", text(activity, R.id.relationshipManager));

        activity.findViewById(R.id.requestCall).performClick();
        waitUntil(() -> server.state().has("managerCalls"));
        // After the wait on the key's presence, the record is read as the first entry for merchant
        // 1001.
        JsonObject call = server.state().getAsJsonObject("managerCalls").getAsJsonArray("1001").get(0).getAsJsonObject();
        assertEquals("9822000001", call.get("RequestManagerNo").getAsString());
        // The conditions short-circuit in order, so a null dialog or one without a message view
        // ends the check as false instead of throwing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your call request is registered. Our manager will call you soon.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private static String text(MyBusinessApprovalActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
