/*
 * Tests the two payment screens against the Razorpay checkout. PaymentActivity needs a payment
 * mode before it creates a server order for the amount in paise. It opens the checkout with that
 * order, and on a cancelled result records a Failed attempt and goes to the dashboard.
 * PaymentActivityDemo opens the checkout for the same amount and, on cancel, only shows an error
 * toast. A plain-text error result is shown as given on both screens. payIntent supplies the
 * extras that both screens read.
 */
package com.alsazo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.dashboard.view.DashboardActivity;
import com.alsazo.dashboard.view.PaymentActivity;
import com.alsazo.dashboard.view.PaymentActivityDemo;
import com.alsazo.packagehistory.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends PayTestBase {

    /**
     * Both screens get the same extras: amount 6000 in rupees as a string, packageid 1, and term
     * id 1 as an int.
     */
    private static Intent payIntent(Class<? extends Activity> screen) {
        return new Intent().setClassName("com.alsazo", screen.getName())
                .putExtra("amount", "6000").putExtra("packageid", "1").putExtra("fkPaymentTermId", 1);
    }

    /**
     * A mode, an order made on the server, the checkout opened for it and started; it comes
     * back cancelled, the failed attempt is sent and recorded, and the history lists it.
     */
    @Test
    public void cancelledCheckoutIsRecordedAsFailed() throws Exception {
        saveMerchant("1002");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, payIntent(PaymentActivity.class)).setup().get();
        activity.findViewById(R.id.mode_upi).performClick();
        activity.findViewById(R.id.payBTN).performClick();

        // checkout() returns only after the checkout has been asked for, so the server order must
        // already exist here.
        IntentForResult checkout = checkout(activity);
        JsonArray orders = server.state().getAsJsonObject("pay").getAsJsonArray("orders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        // The server order holds paise: 6000 rupees times 100 is 600000, and the checkout options
        // carry the same value as a string.
        assertEquals(600000, order.get("amount").getAsInt());
        JSONObject options = new JSONObject(checkout.intent.getStringExtra("OPTIONS"));
        assertEquals(order.get("id").getAsString(), options.getString("order_id"));
        assertEquals("600000", options.getString("amount"));

        // A cancelled checkout comes back with RESULT_CANCELED and no data intent.
        shadowOf(activity).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        // The array is read from the live server state. Merchant 1002 starts with one history
        // entry, so a size of 2 means the failed attempt was added.
        JsonArray history = server.state().getAsJsonObject("pay").getAsJsonObject("history").getAsJsonArray("1002");
        waitUntil(() -> history.size() == 2);
        JsonObject attempt = history.get(1).getAsJsonObject();
        assertEquals("Failed", attempt.get("TransactionStatus").getAsString());
        assertEquals("upi", attempt.get("ModeOfPayment").getAsString());
        assertEquals("6000", attempt.get("TransactionAmount").getAsString());
        // The order is left attempted, not paid, and IsPaymentDone stays false, so a cancel marks
        // nothing as paid.
        assertEquals("attempted", order.get("status").getAsString());
        assertFalse(server.find("merchants", "MerchantId", "1002").get("IsPaymentDone").getAsBoolean());

        started(activity, DashboardActivity.class);

        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.main_activity_recyclerView);
        // Two rows: the merchant's earlier entry plus the failed attempt just recorded.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    /** The demo payment screen: it opens the checkout for the amount, and a cancelled one is only told. */
    @Test
    public void demoOpensCheckoutAndReportsCancel() throws Exception {
        saveMerchant("1002");
        PaymentActivityDemo activity = Robolectric.buildActivity(PaymentActivityDemo.class, payIntent(PaymentActivityDemo.class)).setup().get();
        activity.findViewById(R.id.payBTN).performClick();

        IntentForResult checkout = checkout(activity);
        JSONObject options = new JSONObject(checkout.intent.getStringExtra("OPTIONS"));
        assertEquals("600000", options.getString("amount"));
        // The key in the options is the one the checkout will use for this payment.
        assertEquals("rzp_test_alsazo", options.getString("key"));

        shadowOf(activity).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        idleFor(500);
        assertEquals("Payment Error", ShadowToast.getTextOfLatestToast());
        // History still holds only its first entry: the demo screen records nothing on cancel, and
        // it stays open.
        assertEquals(1, server.state().getAsJsonObject("pay").getAsJsonObject("history").getAsJsonArray("1002").size());
        assertFalse(activity.isFinishing());
    }

    /** A checkout error given as plain text (its network error) is told as it is, on both screens. */
    @Test
    public void plainTextCheckoutErrorIsTold() {
        saveMerchant("1002");
        for (Class<? extends Activity> screen : java.util.List.of(PaymentActivity.class, PaymentActivityDemo.class)) {
            Activity activity = Robolectric.buildActivity(screen, payIntent(screen)).setup().get();
            // Only PaymentActivity is given a mode, since payNeedsAPaymentMode shows it refuses to
            // pay without one.
            if (screen == PaymentActivity.class) activity.findViewById(R.id.mode_upi).performClick();
            activity.findViewById(R.id.payBTN).performClick();
            IntentForResult checkout = checkout(activity);
            // The RESULT extra is plain text, not JSON, so each screen must show it as it is
            // instead of reading an error object from it.
            shadowOf(activity).receiveResult(checkout.intent, Checkout.NETWORK_ERROR, new Intent().putExtra("RESULT", "Network error"));
            assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A payment mode must be chosen: its error, and neither an order nor the checkout. */
    @Test
    public void payNeedsAPaymentMode() {
        saveMerchant("1002");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, payIntent(PaymentActivity.class)).setup().get();
        activity.findViewById(R.id.payBTN).performClick();
        // Idling lets any request the click might have started run before the server state is
        // checked.
        idleFor(500);

        assertEquals(activity.getString(R.string.radiobutton_error), ShadowToast.getTextOfLatestToast());
        // No order on the server and no started checkout: the mode check stops before both.
        assertEquals(0, server.state().getAsJsonObject("pay").getAsJsonArray("orders").size());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
