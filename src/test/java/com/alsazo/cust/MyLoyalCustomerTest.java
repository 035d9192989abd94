package com.alsazo.cust;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.mycustomer.view.MyLoyalCustomerActivity;
import com.alsazo.smsintegration.view.SMSIntegrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

/** J23: the all-time total on the tab marked; loyal customers of the last 30 days and of today with their visits; call; SMS. */
public class MyLoyalCustomerTest extends CustTestBase {

    @Test
    public void periodsShowVisitsAndRowsCallAndSms() {
        MyLoyalCustomerActivity loyal = Robolectric.buildActivity(MyLoyalCustomerActivity.class).setup().get();
        RecyclerView list = loyal.findViewById(R.id.customer_recycleview);
        // The total's answer asks for the loyal list again; each answer sets a new adapter: both
        // answers are in before a tab is tapped, or the second could come after the tab's.
        Set<Object> answers = new HashSet<>();
        waitUntil(() -> {
            if (list.getAdapter() != null) answers.add(list.getAdapter());
            return answers.size() == 2 && rows(list) == 3 && !text(loyal, R.id.totalsales).isEmpty();
        });
        assertEquals("₹4390", text(loyal, R.id.totalsales));
        assertEquals(R.drawable.round_filled_white, shadowOf(loyal.findViewById(R.id.tab_three).getBackground()).getCreatedFromResId());
        View first = row(list, 0);
        assertEquals("Asha Verma", text(first, R.id.customer_name));
        assertEquals(shown(0), text(first, R.id.customer_date));
        assertEquals("2", text(first, R.id.customer_amount));
        assertEquals("Kiran Rao", text(row(list, 2), R.id.customer_name));

        loyal.findViewById(R.id.secondarytab_four).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals("1", text(row(list, 0), R.id.customer_amount));

        row(list, 0).findViewById(R.id.customer_call).performClick();
        assertEquals("tel:9811100001", shadowOf(loyal).getNextStartedActivity().getDataString());
        row(list, 0).findViewById(R.id.customer_sms).performClick();
        assertEquals(SMSIntegrationActivity.class.getName(), shadowOf(loyal).getNextStartedActivity().getComponent().getClassName());
    }
}
