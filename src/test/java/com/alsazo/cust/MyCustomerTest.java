/*
 * Checks the customer screen's three sales periods for the seeded merchant. Each tab sets both the
 * row count and the total sales, and a row's call button dials that customer. The second test
 * recreates the activity and shows that a tab tapped afterwards still fills the new screen's list.
 */
package com.alsazo.cust;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.mycustomer.view.MyCustomerActivity;
import com.alsazo.mycustomer.view.MyLoyalCustomerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Sales of the last 30 days, 90 days and all time; call a customer; open loyal customers. */
public class MyCustomerTest extends CustTestBase {

    @Test
    public void periodsShowTheirSalesAndRows() {
        MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        RecyclerView list = customers.findViewById(R.id.customer_recycleview);
        // The screen opens on the first period, with five rows; row 0 holds the newest visit.
        waitUntil(() -> rows(list) == 5);
        assertEquals("₹2290", text(customers, R.id.totalsales));
        View newest = row(list, 0);
        assertEquals("Asha Verma", text(newest, R.id.customer_name));
        // shown(0) formats today's date as dd/MM/yyyy, so a visit seeded zero days ago shows
        // today's date.
        assertEquals(shown(0), text(newest, R.id.customer_date));
        assertEquals("₹450", text(newest, R.id.customer_amount));
        assertEquals("Kaju Katli", text(newest, R.id.customer_product));

        customers.findViewById(R.id.tab_two).performClick();
        // The count and the total grow with each wider period: 5, 7 and 10 rows, and totals of
        // 2290, 3690 and 4390.
        waitUntil(() -> rows(list) == 7);
        assertEquals("₹3690", text(customers, R.id.totalsales));
        customers.findViewById(R.id.tab_three).performClick();
        waitUntil(() -> rows(list) == 10);
        assertEquals("₹4390", text(customers, R.id.totalsales));

        // The call button starts an ACTION_DIAL intent with a tel: URI, which opens the dialer
        // without placing the call.
        row(list, 0).findViewById(R.id.customer_call).performClick();
        Intent dial = shadowOf(customers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811100001", dial.getDataString());
        customers.findViewById(R.id.loyalcustomer).performClick();
        assertEquals(MyLoyalCustomerActivity.class.getName(), shadowOf(customers).getNextStartedActivity().getComponent().getClassName());
    }

    /** A period tapped after the phone is turned asks for that period, from the screen now shown. */
    @Test
    public void periodsAfterTheScreenIsTurned() {
        ActivityController<MyCustomerActivity> controller = Robolectric.buildActivity(MyCustomerActivity.class).setup();
        // Waiting for the first answer before recreating keeps it from landing on the destroyed
        // screen.
        waitUntil(() -> rows(controller.get().findViewById(R.id.customer_recycleview)) == 5);
        controller.recreate();
        MyCustomerActivity customers = controller.get();
        // The list is looked up again because recreation builds new views; the old reference would
        // never change.
        RecyclerView list = customers.findViewById(R.id.customer_recycleview);
        waitUntil(() -> rows(list) == 5);
        customers.findViewById(R.id.tab_two).performClick();
        waitUntil(() -> rows(list) == 7);
        assertEquals("₹3690", text(customers, R.id.totalsales));
    }
}
