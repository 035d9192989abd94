/*
 * Tests the package history screen for merchant 1002. Once its list holds one row, it shows dues
 * of 6000 with a due date and the row's Failed status in red, and tapping the row opens
 * DetailActivity for that entry. The pay button starts PaymentActivity with the amount, package
 * and term extras. The upgrade button starts the package details screen.
 */
package com.alsazo.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.dashboard.view.PaymentActivity;
import com.alsazo.packagehistory.DetailActivity;
import com.alsazo.packagehistory.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaymentHistoryTest extends PayTestBase {

    /** Dues, due date and the history with its failed attempt in red; a row, pay and upgrade. */
    @Test
    public void historyShowsDuesAndRowsAndLeadsOn() {
        saveMerchant("1002");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.main_activity_recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Called so that getChildAt(0) below finds the row's view; a list that has not been laid
        // out has no child views.
        layout(list);

        assertEquals("₹6000", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
        assertEquals("02/03/2024", ((TextView) activity.findViewById(R.id.duedate)).getText().toString());
        TextView status = list.getChildAt(0).findViewById(R.id.item_paystatus);
        assertEquals("Failed", status.getText().toString());
        // Color.parseColor turns the hex into the int the text color is compared with, so the red
        // must match exactly.
        assertEquals(Color.parseColor("#CD5B55"), status.getCurrentTextColor());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailActivity detailActivity = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        // The detail screen reads its title from the row's intent extras, here the failed entry's
        // package.
        assertEquals("Silver", ((TextView) detailActivity.findViewById(R.id.detail_title)).getText().toString());

        activity.findViewById(R.id.pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("6000", pay.getStringExtra("amount"));
        assertEquals("1", pay.getStringExtra("packageid"));
        // The term id travels as an int extra while amount and packageid are strings; a wrong type
        // would read as the default 0.
        assertEquals(1, pay.getIntExtra("fkPaymentTermId", 0));

        activity.findViewById(R.id.upgrade).performClick();
        // Compared by class name string, so the package details class need not be on this test's
        // imports.
        assertEquals("com.alsazo.packagedetail.PackageDetailsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
