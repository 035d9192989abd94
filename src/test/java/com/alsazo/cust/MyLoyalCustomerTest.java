/*
 * Opens the loyal customers screen only after openLoyal has released all of its held requests. It
 * then checks the all-time total with its highlighted tab, the visit count on each row, the
 * narrower secondary period, and each row's call and SMS actions. The second test switches to
 * merchant 1002 and moves that merchant's one sale to 40 days back, which leaves the shorter
 * periods empty.
 */
package com.alsazo.cust;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.mycustomer.view.MyLoyalCustomerActivity;
import com.alsazo.smsintegration.view.SMSIntegrationActivity;

import org.junit.Test;

/** The all-time total on the tab marked; loyal customers of the last 30 days and of today with their visits; call; SMS. */
public class MyLoyalCustomerTest extends CustTestBase {

    @Test
    public void periodsShowVisitsAndRowsCallAndSms() {
        MyLoyalCustomerActivity loyal = openLoyal();
        RecyclerView list = loyal.findViewById(R.id.customer_recycleview);
        assertEquals(3, rows(list));
        assertEquals("₹4390", text(loyal, R.id.totalsales));
        // The active period is shown by the tab's background resource, and the all-time tab is
        // drawn filled.
        assertEquals(R.drawable.round_filled_white, shadowOf(loyal.findViewById(R.id.tab_three).getBackground()).getCreatedFromResId());
        View first = row(list, 0);
        assertEquals("Asha Verma", text(first, R.id.customer_name));
        assertEquals(shown(0), text(first, R.id.customer_date));
        assertEquals("2", text(first, R.id.customer_amount));
        assertEquals("Kiran Rao", text(row(list, 2), R.id.customer_name));

        loyal.findViewById(R.id.secondarytab_four).performClick();
        // The fourth secondary tab narrows the list to one customer with a single visit.
        waitUntil(() -> rows(list) == 1);
        assertEquals("1", text(row(list, 0), R.id.customer_amount));

        row(list, 0).findViewById(R.id.customer_call).performClick();
        assertEquals("tel:9811100001", shadowOf(loyal).getNextStartedActivity().getDataString());
        row(list, 0).findViewById(R.id.customer_sms).performClick();
        assertEquals(SMSIntegrationActivity.class.getName(), shadowOf(loyal).getNextStartedActivity().getComponent().getClassName());
    }

    /** A period without sales shows ₹0, and one without loyal customers shows no rows. */
    @Test
    public void periodsWithoutCustomersShowNone() {
        // Saved after the base class's merchant 1001, this merchant replaces it for this test.
        saveMerchant("1002");
        server.find("visits", "customerId", "C6").addProperty("daysAgo", 40); // the merchant's one sale, 40 days ago
        MyLoyalCustomerActivity loyal = openLoyal();
        RecyclerView list = loyal.findViewById(R.id.customer_recycleview);
        assertEquals("₹500", text(loyal, R.id.totalsales));
        // The first period does not include a sale 40 days old, so its total reads ₹0.
        loyal.findViewById(R.id.tab_one).performClick();
        waitUntil(() -> text(loyal, R.id.totalsales).equals("₹0"));

        loyal.findViewById(R.id.secondarytab_two).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals("Sonal Desai", text(row(list, 0), R.id.customer_name));
        loyal.findViewById(R.id.secondarytab_one).performClick();
        // An empty answer still replaces the list: the count drops to zero instead of keeping the
        // previous row.
        waitUntil(() -> rows(list) == 0);
    }
}
