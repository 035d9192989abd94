/*
 * Exercises the distributor screen: the list with each distributor's purchase total, the date
 * filter, the add-and-edit dialog with its field checks, calls guarded by the CALL_PHONE
 * permission, and deletion. Each test opens the screen for merchant 1001 and drives the dialog
 * through form, type and submit. Rows are read through row, which scrolls a position into view
 * before reading it. The stored scheme("distributors") array confirms each save or delete.
 */
package com.alsazo.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.schemecalculator.MyDistributor;
import com.franmontiel.localechanger.LocaleChanger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The merchant's distributors by dates; add, edit, delete, call. */
public class MyDistributorTest extends SchemeTestBase {

    @Test
    public void listsByDatesAddsEditsDeletesAndCalls() {
        MyDistributor screen = open();
        RecyclerView list = rows(screen.findViewById(R.id.distributor_recyclerView), 2);
        assertEquals("Gupta Traders", text(list, 0, R.id.disDistributorName));
        // Before a range is picked the total reads 0; picking January to March 2024 shows 55000
        // for Gupta Traders.
        assertEquals("0", text(list, 0, R.id.disTotalPurchase));
        pickRange(screen, R.id.filterDisDate, 2024, 1, 1, 2024, 3, 31);
        waitUntil(() -> rows(list, 2) != null && text(list, 0, R.id.disTotalPurchase).equals("55000"));
        assertEquals("01 Jan 24 - 31 Mar 24", ((TextView) screen.findViewById(R.id.filterFullDate)).getText().toString());

        // Added: saved, and the list reloads for the picked dates.
        Dialog add = form(screen.findViewById(R.id.addDistributorTxt), "Mehta Agencies", "Rahul Mehta", "9988776655");
        // Saving reloads the list for the picked range, giving three rows, with 8000 at position 1
        // for that range.
        add.findViewById(R.id.submitDistributor).performClick();
        rows(list, 3);
        assertEquals(3, scheme("distributors").size());
        assertEquals("8000", text(list, 1, R.id.disTotalPurchase));

        // Edited in the same form under its id.
        Dialog edit = form(row(list, 2).findViewById(R.id.disEditImg), null, "Rohan Mehta", null);
        // The edit form comes prefilled; only the contact changes, and the count staying at three
        // shows that the same record was updated.
        assertEquals("Mehta Agencies", ((EditText) edit.findViewById(R.id.distributorName)).getText().toString());
        edit.findViewById(R.id.submitDistributor).performClick();
        waitUntil(() -> rows(list, 3) != null && text(list, 2, R.id.disContactPersonName).equals("Rohan Mehta"));
        assertEquals(3, scheme("distributors").size());

        // Call: the permission is asked first; once granted, a tap calls the number.
        row(list, 0).findViewById(R.id.disCallImg).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.disCallImg).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822011111", call.getDataString());

        // Deleting the third row removes its record, bringing the count back to two.
        row(list, 2).findViewById(R.id.disDelImg).performClick();
        rows(list, 2);
        assertEquals(2, scheme("distributors").size());
    }

    @Test
    public void formChecksItsFieldsInOrderAndTheMobilePattern() {
        MyDistributor screen = open();
        Dialog add = form(screen.findViewById(R.id.addDistributorTxt), null, null, null);
        // One message shows per submit, checked in order: name, contact, mobile present, then
        // mobile pattern.
        submit(add, "Please Enter Distributor Name");
        type(add, R.id.distributorName, "Mehta Agencies");
        submit(add, "Please Enter Contact Person Name");
        type(add, R.id.contactPersonName, "Rahul Mehta");
        submit(add, "Please Enter Mobile No.");
        // Rejected numbers: one starting with 5, nine digits, eleven digits, and a +91 prefix; the
        // ten-digit number starting with 6 below is accepted.
        for (String wrong : new String[]{"5988776655", "998877665", "99887766550", "+919988776655"}) {
            type(add, R.id.mobileNo, wrong);
            submit(add, "Please Enter Valid Mobile No.");
        }
        assertTrue(add.isShowing());
        assertEquals(2, scheme("distributors").size());
        type(add, R.id.mobileNo, "6000000000");
        add.findViewById(R.id.submitDistributor).performClick();
        waitUntil(() -> scheme("distributors").size() == 3);
    }

    /** In Marathi, chosen as the login screen chooses it: the distributors load, and again for the dates picked. */
    @Test
    public void listsByDatesInMarathi() {
        // The locale is set before the activity is built, so the screen is created in Marathi, and
        // the expected figures are the same as in English.
        LocaleChanger.setLocale(new Locale("mr", "IN"));
        MyDistributor screen = open();
        RecyclerView list = rows(screen.findViewById(R.id.distributor_recyclerView), 2);
        pickRange(screen, R.id.filterDisDate, 2024, 1, 1, 2024, 3, 31);
        waitUntil(() -> rows(list, 2) != null && text(list, 0, R.id.disTotalPurchase).equals("55000"));
    }

    private static MyDistributor open() {
        // The merchant is set before the build, because setup already creates and resumes the
        // activity.
        merchant("1001", true);
        return Robolectric.buildActivity(MyDistributor.class).setup().get();
    }

    /** The distributor form opened by a tap, with the fields given (null: left as they are). */
    private static Dialog form(View opener, String name, String contact, String mobile) {
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null leaves a field as it is, which lets the edit keep its prefilled name and mobile.
        if (name != null) type(dialog, R.id.distributorName, name);
        if (contact != null) type(dialog, R.id.contactPersonName, contact);
        if (mobile != null) type(dialog, R.id.mobileNo, mobile);
        return dialog;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void submit(Dialog dialog, String message) {
        dialog.findViewById(R.id.submitDistributor).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** A row's view, scrolled into sight. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout; idling lets that layout run, so
        // findViewHolderForAdapterPosition finds a bound holder rather than null.
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
