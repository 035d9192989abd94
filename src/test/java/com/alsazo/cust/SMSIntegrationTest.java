/*
 * Walks one SMS flow against the stub server. The usage counters load, a filled template is
 * previewed and sent to all five customers, and the counters move by five. A second send checks
 * that its sheet closes on its own answer. Finally a package is bought and the balance reloads
 * with the package's SMS added.
 */
package com.alsazo.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.smsintegration.view.SMSIntegrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Usage, a previewed template sent to an audience, and a top-up package bought. */
public class SMSIntegrationTest extends CustTestBase {

    @Test
    public void sendsToAnAudienceAndBuysAPackage() {
        SMSIntegrationActivity sms = Robolectric.buildActivity(SMSIntegrationActivity.class).setup().get();
        // Balance and usage add up to 500; the send below moves five from one to the other, giving
        // 375 and 125.
        waitUntil(() -> text(sms, R.id.balancedSMS).equals("380"));
        assertEquals("120", text(sms, R.id.usedSMS));

        ((EditText) sms.findViewById(R.id.et_discountPercent)).setText("10");
        ((EditText) sms.findViewById(R.id.et_billAmt)).setText("500");
        sms.findViewById(R.id.preview).performClick();
        assertEquals("Dear Customer,\nVisit us again and get 10% off on a minimum bill of ₹500",
                text(sms, R.id.template_description));

        sms.findViewById(R.id.nextBTN).performClick();
        Dialog audience = ShadowDialog.getLatestDialog();
        // The audience option shows the merchant's customer count, which matches the five rows of
        // the customer list.
        assertEquals("All customers (5)", text(audience.findViewById(R.id.sender_four), R.id.sender_four));
        audience.findViewById(R.id.sender_four).performClick();
        audience.findViewById(R.id.sendBTN).performClick();
        idleFor(5_000); // the sending sheet fills its bar before it sends
        waitUntil(() -> text(sms, R.id.balancedSMS).equals("375"));
        assertEquals("125", text(sms, R.id.usedSMS));
        // The server records the campaign with the chosen template, here the first template's id.
        assertEquals("1", server.list("smsCampaigns").get(0).getAsJsonObject().get("templateId").getAsString());

        // A second send: its sheet waits for its own answer, not the first send's.
        sms.findViewById(R.id.nextBTN).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendBTN).performClick();
        Dialog sending = ShadowDialog.getLatestDialog();
        assertTrue(sending.isShowing());
        idleFor(5_000);
        // The first answer had already arrived, so waiting on this sheet's isShowing shows that
        // the second answer closed it.
        waitUntil(() -> !sending.isShowing());
        assertEquals(2, server.list("smsCampaigns").size());

        sms.findViewById(R.id.sms_topup).performClick();
        RecyclerView packages = sms.findViewById(R.id.smspackage_recycleview);
        waitUntil(() -> rows(packages) == 3);
        View first = row(packages, 0);
        assertEquals("₹200", text(first, R.id.appOSTitle_txtVw));
        assertEquals("1000 SMS @ 20paisa", text(first, R.id.sms_description));
        first.findViewById(R.id.buy).performClick();
        // The package's 1000 SMS, added to the 370 left after the two sends, give 1370.
        waitUntil(() -> text(sms, R.id.balancedSMS).equals("1370"));
        // Once the purchase is done, the template section is shown again.
        assertTrue(sms.findViewById(R.id.smstemplateLayout).getVisibility() == View.VISIBLE);
    }
}
