/*
 * Drives the contact screen for the seeded merchant 1001. The profile fields are asserted right
 * after setup, while the support timing comes over the network and is waited for. Each button is
 * checked by the intent it starts, or by the dialog and the server state it leaves behind. A
 * second test recreates the contact and ticket screens and checks that each retained view model
 * now points at the new activity.
 */
package com.alsazo.cust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alsazo.R;
import androidx.lifecycle.ViewModelProvider;

import com.alsazo.contactus.ContactUsActivity;
import com.alsazo.contactus.model.ContactViewModel;
import com.alsazo.tickethistory.model.TicketHistoryViewModel;
import com.alsazo.tickethistory.view.TicketHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The merchant, support timing, a manager call request, support call, WhatsApp chat, tickets. */
public class ContactUsTest extends CustTestBase {

    @Test
    public void showsSupportAndEachButtonDoesItsJob() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("Ravi Sharma", text(contact, R.id.profilename));
        assertEquals("12 MG Road, Pune 411001", text(contact, R.id.profileaddress));
        assertEquals("9876543210", text(contact, R.id.profilenumber));
        // The profile fields are filled during setup, so they are asserted at once. The timing
        // needs the server's answer first.
        waitUntil(() -> !text(contact, R.id.supportTiming).isEmpty());
        assertEquals("Monday to Saturday, 10 AM to 7 PM", text(contact, R.id.supportTiming));

        contact.findViewById(R.id.supportCall).performClick();
        // getNextStartedActivity pops the oldest unread started intent, so each click is checked
        // in order against its own intent.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", dial.getDataString());

        contact.findViewById(R.id.livechat).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=919822000100", shadowOf(contact).getNextStartedActivity().getDataString());

        contact.findViewById(R.id.tickethistory).performClick();
        assertEquals(TicketHistoryActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());

        contact.findViewById(R.id.requestManager).performClick();
        // The manager request goes to the server; the wait holds until a dialog with a message is
        // showing.
        waitUntil(() -> message(ShadowDialog.getLatestDialog()) != null);
        assertEquals(contact.getString(R.string.registered_call_message), message(ShadowDialog.getLatestDialog()));
        // The server stores the request under the merchant id, and its first entry carries the
        // manager number that was sent.
        assertEquals("9822000200", server.state().getAsJsonObject("managerCalls").getAsJsonArray("1001")
                .get(0).getAsJsonObject().get("RequestManagerNo").getAsString());
    }

    /** Rotated support and ticket screens: each retained view model works through the new screen. */
    @Test
    public void recreatedScreensAreTheirViewModelsViews() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().recreate().get();
        // assertSame shows that the view model kept across recreation holds the recreated
        // activity, not the destroyed one.
        assertSame(contact, new ViewModelProvider(contact).get(ContactViewModel.class).getContactView());
        TicketHistoryActivity history = Robolectric.buildActivity(TicketHistoryActivity.class).setup().recreate().get();
        assertSame(history, new ViewModelProvider(history).get(TicketHistoryViewModel.class).getTickethistoryView());
    }

    static String message(Dialog dialog) {
        // Returns null when there is no dialog, no message view, or the dialog is not showing, so
        // waitUntil keeps polling instead of reading a stale or closed dialog.
        android.widget.TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null || !dialog.isShowing() ? null : message.getText().toString();
    }
}
