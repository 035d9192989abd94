/*
 * Drives the ticket history screen under Robolectric. It waits for the list to hold two tickets,
 * checks the first row's id, subject and status colour and the second row's status colour, then
 * clicks the first row. The intent that click starts is the only input given to the detail
 * activity, so the detail screen's header, status and entry list are all checked against what the
 * list put in that intent.
 */
package com.alsazo.cust;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.tickethistory.view.TicketHistoryActivity;
import com.alsazo.tickethistory.view.TicketHistoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The merchant's tickets, closed ones in green; a ticket opens with its entries. */
public class TicketHistoryTest extends CustTestBase {

    @Test
    public void listsTicketsAndOpensOne() {
        TicketHistoryActivity history = Robolectric.buildActivity(TicketHistoryActivity.class).setup().get();
        RecyclerView tickets = history.findViewById(R.id.ticket_recyclerView);
        waitUntil(() -> rows(tickets) == 2);
        View closed = row(tickets, 0);
        assertEquals("501", text(closed, R.id.history_ticketid));
        assertEquals("Promo images not shown", text(closed, R.id.history_subject));
        // The status colour is read back from the view's background and compared with the resolved
        // colour resource: green for the first row, red_dark for the second.
        assertEquals(history.getColor(R.color.green), background(closed.findViewById(R.id.history_status)));
        assertEquals(history.getColor(R.color.red_dark), background(row(tickets, 1).findViewById(R.id.history_status)));

        closed.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        // The detail activity is built from the intent the click started, not a fresh one, so this
        // step fails if the row passes nothing usable.
        TicketHistoryDetailActivity detail = Robolectric.buildActivity(TicketHistoryDetailActivity.class, open).setup().get();
        assertEquals("Promo images not shown", text(detail, R.id.profilename));
        assertEquals("TKT-0501", text(detail, R.id.profileaddress));
        assertEquals("Close", text(detail, R.id.history_status));
        RecyclerView entries = detail.findViewById(R.id.ticket_recyclerView);
        // The entry list fills separately from the header, so it gets its own wait before its
        // second row is read.
        waitUntil(() -> rows(entries) == 2);
        assertEquals("Images uploaded again; they show now", text(row(entries, 1), R.id.history_subject));
        assertEquals("Support", text(row(entries, 1), R.id.history_status));
    }

    /**
     * Works only when the background is a ColorDrawable; any other drawable makes the cast throw
     * ClassCastException and fails the test.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
