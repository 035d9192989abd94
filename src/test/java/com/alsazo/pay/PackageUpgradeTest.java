/*
 * Tests the package upgrade screen for merchant 1001 moving to package 3. The screen shows the
 * unused balance of the current plan as 40 per remaining day and the new plan's first-term price
 * of 2000, and asks for the difference. Paying that amount through PaymentActivity, with a
 * captured checkout result, leaves the dashboard showing Platinum. The second test removes the
 * third payment term from the server's package. It checks that tapping the third tab, before and
 * after the quote loads, leaves the quoted price at 2000.
 */
package com.alsazo.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alsazo.R;
import com.alsazo.dashboard.view.DashboardActivity;
import com.alsazo.dashboard.view.PaymentActivity;
import com.alsazo.packageupgrade.PackageUpgradeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class PackageUpgradeTest extends PayTestBase {

    /**
     * Set by each test before text() is called; text reads views from whichever upgrade screen was
     * built last.
     */
    private PackageUpgradeActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Merchant 1001 (Gold, paid yearly) asks for Platinum (package 3). */
    private int openUpgrade() {
        saveMerchant("1001");
        Intent intent = new Intent().setClassName("com.alsazo", PackageUpgradeActivity.class.getName()).putExtra("packageid", "3");
        activity = Robolectric.buildActivity(PackageUpgradeActivity.class, intent).setup().get();
        // The current plan's name appears only once the server data has loaded, so every field
        // read after this is filled.
        waitUntil(() -> text(R.id.plan_name).equals("Gold"));
        // cal2 holds the rupee sign then digits; substring(1) drops the sign. For example, ₹1200
        // gives 1200, which must equal 40 times plan_validdays, as in 40 x 30.
        int balance = Integer.parseInt(text(R.id.cal2).substring(1));
        int days = Integer.parseInt(text(R.id.plan_validdays));
        assertEquals("=₹40.00 x " + days, text(R.id.plan_calculation2));
        assertEquals(40 * days, balance);
        return balance;
    }

    /**
     * Current plan with its balance, the upgrade plan's first term, pay that less the
     * balance; once the checkout has taken the payment, the dashboard shows the paid package.
     */
    @Test
    public void upgradeQuotesFirstTermAndPaidPackageBecomesTheMerchants() throws Exception {
        int balance = openUpgrade();
        assertEquals("Platinum", text(R.id.plan));
        assertEquals("=₹" + balance, text(R.id.plan_balancedetail));
        assertEquals("₹2000", text(R.id.cal1));
        // The amount due is the first-term price less the balance: a 1200 balance leaves ₹800, and
        // the same figure goes to the payment screen as its amount extra.
        assertEquals("₹" + (2000 - balance), text(R.id.cal3));
        activity.findViewById(R.id.payBTN).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(String.valueOf(2000 - balance), pay.getStringExtra("amount"));
        assertEquals("3", pay.getStringExtra("packageid"));
        // getIntExtra defaults to 0, so a missing or string-typed term id fails this check instead
        // of passing.
        assertEquals(3, pay.getIntExtra("fkPaymentTermId", 0));

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        payment.findViewById(R.id.mode_upi).performClick();
        payment.findViewById(R.id.payBTN).performClick();
        IntentForResult checkout = checkout(payment);
        // The order id is taken from the options the payment screen gave the checkout, so the
        // success result names the order the server created.
        String order = new JSONObject(checkout.intent.getStringExtra("OPTIONS")).getString("order_id");
        // The checkout's answer for a captured payment: its result code 1 and the payment's ids.
        Intent paid = new Intent().putExtra("RESULT", new JSONObject()
                .put("razorpay_payment_id", "pay_T1u2v3w4x5y6z7").put("razorpay_order_id", order).toString());
        // Result code 1, with the RESULT JSON holding payment and order ids, reports a captured
        // payment to the payment screen.
        shadowOf(payment).receiveResult(checkout.intent, 1, paid);
        started(payment, DashboardActivity.class);

        // A new dashboard reads the package from the server, so seeing Platinum shows the payment
        // changed the merchant's record there.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView packageName = dashboard.findViewById(R.id.dashboard_packagename);
        waitUntil(() -> packageName.getText().toString().equals("Platinum"));
    }

    /** A plan offered monthly and quarterly only: tab three, tapped before the quote and after it, changes nothing. */
    @Test
    public void tabOfAMissingTermChangesNothing() {
        // Removing index 2 drops the third entry of _upgradePlanPaymentTermList, leaving the
        // package with only two terms.
        server.find("packages", "PackageId", "3").getAsJsonArray("_upgradePlanPaymentTermList").remove(2);
        saveMerchant("1001");
        Intent intent = new Intent().setClassName("com.alsazo", PackageUpgradeActivity.class.getName()).putExtra("packageid", "3");
        activity = Robolectric.buildActivity(PackageUpgradeActivity.class, intent).setup().get();
        // Tapped before the quote has loaded, when no term list is on the screen yet.
        activity.findViewById(R.id.tab_three).performClick();
        waitUntil(() -> text(R.id.plan_name).equals("Gold"));
        activity.findViewById(R.id.tab_three).performClick();
        // 2000 is the first term's price, so the tab for the missing term neither replaced nor
        // cleared the quote.
        assertEquals("₹2000", text(R.id.cal1));
    }
}
