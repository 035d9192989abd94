package com.alsazo.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alsazo.R;
import com.alsazo.dashboard.view.PaymentActivity;
import com.alsazo.packageupgrade.PackageUpgradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PackageUpgradeTest extends PayTestBase {

    private PackageUpgradeActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Merchant 1001 (Gold, paid yearly) asks for Platinum (package 3). */
    private int openUpgrade() {
        saveMerchant("1001");
        Intent intent = new Intent().setClassName("com.alsazo", PackageUpgradeActivity.class.getName()).putExtra("packageid", "3");
        activity = Robolectric.buildActivity(PackageUpgradeActivity.class, intent).setup().get();
        waitUntil(() -> text(R.id.plan_name).equals("Gold"));
        int balance = Integer.parseInt(text(R.id.cal2).substring(1));
        int days = Integer.parseInt(text(R.id.plan_validdays));
        assertEquals("=₹40.00 x " + days, text(R.id.plan_calculation2));
        assertEquals(40 * days, balance);
        return balance;
    }

    private void assertPays(int rate, int balance, int termId) {
        assertEquals("₹" + rate, text(R.id.cal1));
        assertEquals("₹" + (rate - balance), text(R.id.cal3));
        activity.findViewById(R.id.payBTN).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(rate - balance), pay.getStringExtra("amount"));
        assertEquals("3", pay.getStringExtra("packageid"));
        assertEquals(termId, pay.getIntExtra("fkPaymentTermId", 0));
    }

    /** J12: current plan with its balance, the upgrade plan's first term, pay that less the balance. */
    @Test
    public void upgradeQuotesFirstTermAndPays() {
        int balance = openUpgrade();
        assertEquals("Platinum", text(R.id.plan));
        assertEquals("=₹" + balance, text(R.id.plan_balancedetail));
        assertPays(2000, balance, 3);
    }

    /** Each tab picks its term: rate, struck-out rate, payable amount and the term sent to pay. */
    @Test
    public void eachTabPicksItsTerm() {
        int balance = openUpgrade();
        activity.findViewById(R.id.tab_two).performClick();
        assertEquals("₹7200", text(R.id.plan_strikeout_amount));
        assertPays(5700, balance, 2);
        activity.findViewById(R.id.tab_three).performClick();
        assertPays(21600, balance, 1);
        activity.findViewById(R.id.tab_one).performClick();
        assertPays(2000, balance, 3);
    }
}
