/*
 * Checks the rules the customer screens follow rather than their data. The SMS preview asks for
 * its template's fields in order. The customer list filters by name or product and toggles the
 * sort per header, and the loyal list sorts the same way. The progress dialog must not close
 * before the held network request completes. Where timing matters, RxJava's io scheduler is
 * replaced by a TestScheduler so that requests wait until released.
 */
package com.alsazo.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.mycustomer.view.MyCustomerActivity;
import com.alsazo.mycustomer.view.MyLoyalCustomerActivity;
import com.alsazo.smsintegration.view.SMSIntegrationActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the customer screens rest on. */
public class CustRulesTest extends CustTestBase {

    @Test
    public void templatePreviewAsksForEachFieldOfItsTemplate() {
        SMSIntegrationActivity sms = Robolectric.buildActivity(SMSIntegrationActivity.class).setup().get();
        // With nothing filled in, the toast names the first missing field; once that field is
        // filled, it names the next one.
        sms.findViewById(R.id.preview).performClick();
        assertEquals("Discount", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.et_discountPercent)).setText("15");
        sms.findViewById(R.id.preview).performClick();
        assertEquals("Bill", ShadowToast.getTextOfLatestToast());

        ((Spinner) sms.findViewById(R.id.smstemplate_spinner)).setSelection(1, false); // Robolectric's setSelection(int) reports no selected view; a device reports the row shown
        // Choosing the second template swaps its inputs: the product field appears and the minimum
        // bill field is hidden.
        waitUntil(() -> sms.findViewById(R.id.productLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sms.findViewById(R.id.minimumBillLayout).getVisibility());
        sms.findViewById(R.id.preview).performClick();
        assertEquals("Product Name", ShadowToast.getTextOfLatestToast());
        // While a required field is empty, the preview section stays hidden.
        assertEquals(View.GONE, sms.findViewById(R.id.previewSection).getVisibility());
        ((EditText) sms.findViewById(R.id.et_productName)).setText("Rasmalai");
        sms.findViewById(R.id.preview).performClick();
        // The discount of 15 entered under the first template carries into the second template's
        // text, so only the product had to be added.
        assertEquals("Dear Customer,\nLooking for Rasmalai ? Get 15%", text(sms, R.id.template_description));
    }

    @Test
    public void customersFilterByNameOrProductAndSortByEachHeader() {
        MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        RecyclerView list = customers.findViewById(R.id.customer_recycleview);
        // Waiting for all five rows first makes the later counts show the effect of filtering, not
        // of loading.
        waitUntil(() -> rows(list) == 5);
        EditText search = customers.findViewById(R.id.searchView);
        // Upper-case LADOO and lower-case asha both narrow the list, so the filter ignores case
        // and matches either product or name.
        search.setText("LADOO");
        waitUntil(() -> rows(list) == 2);
        assertEquals("Imran Khan", text(row(list, 1), R.id.customer_name));
        search.setText("asha");
        waitUntil(() -> rows(list) == 2);
        // Clearing the search brings back every row.
        search.setText("");
        waitUntil(() -> rows(list) == 5);

        // Amounts are sorted as the texts they are; a second tap reverses the order.
        customers.findViewById(R.id.header_amount).performClick();
        // Compared as text, "₹1200" comes before "₹90" because the character 1 sorts below 9. This
        // is why the first tap puts 1200 on top and 90 at the bottom.
        assertEquals("₹1200", text(row(list, 0), R.id.customer_amount));
        assertEquals("₹90", text(row(list, 4), R.id.customer_amount));
        customers.findViewById(R.id.header_amount).performClick();
        assertEquals("₹90", text(row(list, 0), R.id.customer_amount));
        // The name header starts its own ascending order, whatever direction the amount header was
        // left in.
        customers.findViewById(R.id.header_name).performClick();
        assertEquals("Asha Verma", text(row(list, 0), R.id.customer_name));
        assertEquals("Kiran Rao", text(row(list, 4), R.id.customer_name));
        // A second tap sorts descending, whatever another header did in between.
        customers.findViewById(R.id.header_product).performClick();
        customers.findViewById(R.id.header_name).performClick();
        assertEquals("Kiran Rao", text(row(list, 0), R.id.customer_name));
        assertEquals("Asha Verma", text(row(list, 4), R.id.customer_name));
    }

    @Test
    public void loyalCustomersSortDescendingAfterAnotherHeader() {
        MyLoyalCustomerActivity loyal = openLoyal();
        RecyclerView list = loyal.findViewById(R.id.customer_recycleview);
        // On the loyal screen the first tap on the visits header sorts ascending.
        loyal.findViewById(R.id.header_totalvisit).performClick();
        assertEquals("Kiran Rao", text(row(list, 0), R.id.customer_name));
        loyal.findViewById(R.id.header_name).performClick();
        // After another header is tapped in between, the visits tap sorts descending: the row with
        // 2 visits rises to the top.
        loyal.findViewById(R.id.header_totalvisit).performClick();
        assertEquals("2", text(row(list, 0), R.id.customer_amount));
        assertEquals("Kiran Rao", text(row(list, 2), R.id.customer_name));
        // The name header's second tap reverses alphabetical order, so the last name
        // alphabetically comes first.
        loyal.findViewById(R.id.header_name).performClick();
        assertEquals("Kiran Rao", text(row(list, 0), R.id.customer_name));
        assertEquals("Asha Verma", text(row(list, 2), R.id.customer_name));
    }

    /** The progress shown while the customers are asked for stays until their answer comes. */
    @Test
    public void progressStaysUntilTheAnswer() throws InterruptedException {
        TestScheduler network = new TestScheduler(); // holds the requests until triggered
        // Every io() scheduler request is routed to the test scheduler, so network work sits
        // queued until triggerActions runs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        try {
            MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
            Thread.sleep(300); // a hide from a background thread would have come
            shadowOf(Looper.getMainLooper()).idle();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // Releasing the queued request lets the answer arrive; only after this may the
            // progress dialog close.
            network.triggerActions();
            waitUntil(() -> rows(customers.findViewById(R.id.customer_recycleview)) == 5);
            assertFalse(progress.isShowing());
        } finally {
            // Resetting in finally keeps the held scheduler out of later tests, even when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
