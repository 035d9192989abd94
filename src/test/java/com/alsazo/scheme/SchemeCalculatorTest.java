/*
 * Exercises the scheme calculator screen, which lists distributor offers and purchases, each under
 * a date range that starts as today to today. Tests create and edit offers through the offer
 * dialog, whose spinner must first load the merchant's distributors, and add purchases through the
 * purchase dialog. They then check how an offer's purchase progress and discount amount follow the
 * purchases in range. Helpers open dialogs, pick a distributor once the spinner holds three
 * entries, type into fields and read a list's first row; the stored "offers" and "purchases"
 * arrays confirm saves.
 */
package com.alsazo.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.schemecalculator.MyDistributor;
import com.alsazo.schemecalculator.SchemeCalculator;
import com.franmontiel.localechanger.LocaleChanger;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Offers and purchases by dates; create, edit and delete an offer; add a purchase. */
public class SchemeCalculatorTest extends SchemeTestBase {

    @Test
    public void createsEditsDeletesOffersAndAddsAPurchase() {
        SchemeCalculator screen = open();
        RecyclerView offers = rows(screen.findViewById(R.id.distributor_offer_recyclerView), 0);
        RecyclerView purchases = rows(screen.findViewById(R.id.purchase_recyclerView), 0);
        String today = new SimpleDateFormat("dd MMM yy").format(new Date());
        // The starting label uses "dd MMM yy" in the default locale joined by a bare hyphen,
        // unlike the spaced hyphen of a picked range.
        assertEquals(today + "-" + today, text(screen, R.id.filterDisOfferFullDate));

        // A new offer from today to today, for the first distributor.
        Dialog dialog = offerDialog(screen, R.id.createOffer, 1);
        type(dialog, R.id.offerGiven, "Gupta Traders");
        type(dialog, R.id.total, "20000");
        type(dialog, R.id.discount, "5");
        // The discount preview is target times percent: 20000 at 5 percent gives 1000.
        assertEquals("1000", text(dialog, R.id.discountAmt));
        dialog.findViewById(R.id.btnSubmit).performClick();
        rows(offers, 1);
        // The new offer is stored second, at index 1, after the one offer already present; its end
        // date is today in dd/MM/yyyy.
        JsonObject offer = scheme("offers").get(1).getAsJsonObject();
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), offer.get("endDate").getAsString());
        assertEquals("20000", text(offers, R.id.offerPurchaseTarget));
        assertEquals("0", text(offers, R.id.offerPurchase));

        // A purchase today from the same distributor: net and GST with the total shown.
        screen.findViewById(R.id.addPurchaserTxt).performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        distributor(purchase, 1);
        type(purchase, R.id.myPurNetAmt, "21000");
        type(purchase, R.id.myPurGstAmt, "1000");
        // The total preview adds net and GST as a decimal, 21000 plus 1000 showing 22000.0, while
        // the purchase row shows 22000.
        assertEquals("22000.0", text(purchase, R.id.myPurtTtlmt));
        purchase.findViewById(R.id.btnSubmit).performClick();
        rows(purchases, 1);
        assertEquals("Gupta Traders", text(purchases, R.id.purDisName));
        assertEquals("22000", text(purchases, R.id.purTtl));

        // The offer row edits in the same dialog under its id; the purchase now reaches the target.
        Dialog edit = editDialog(offers);
        // The edit dialog reopens with the saved target of 20000.
        assertEquals("20000", ((EditText) edit.findViewById(R.id.total)).getText().toString());
        type(edit, R.id.discount, "10");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> rows(offers, 1) != null && text(offers, R.id.offerDiscount).equals("10 %"));
        // Progress counts the net amount, 21000 rather than the 22000 total, and 10 percent of it
        // gives 2100.
        assertEquals("21000", text(offers, R.id.offerPurchase));
        assertEquals("2100", text(offers, R.id.offerDiscountAmt));
        assertEquals(2, scheme("offers").size());

        // Deleting the only offer shown leaves no rows and one stored offer.
        offers.getChildAt(0).findViewById(R.id.offerDelImg).performClick();
        rows(offers, 0);
        assertEquals(1, scheme("offers").size());

        screen.findViewById(R.id.addDistributorTxt).performClick();
        assertEquals(MyDistributor.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offerDialogPreviewsTheDiscountAndChecksFieldsInOrder() {
        SchemeCalculator screen = open();
        Dialog dialog = offerDialog(screen, R.id.createOffer, 0);
        type(dialog, R.id.total, "1999");
        type(dialog, R.id.discount, "15");
        // The preview drops the fraction: 1999 at 15 percent is 299.85, shown as 299; a cleared
        // percent shows 0.
        assertEquals("299", text(dialog, R.id.discountAmt));
        type(dialog, R.id.discount, "");
        assertEquals("0", text(dialog, R.id.discountAmt));
        // Clearing the target as well leaves every field empty for the ordered checks below.
        type(dialog, R.id.total, "");

        // One message shows per submit, in this order: distributor, offer given by, target,
        // discount.
        submit(dialog, "Please Select Distributor");
        distributor(dialog, 2);
        submit(dialog, "Please Enter Offer Given By ");
        type(dialog, R.id.offerGiven, "Shree Foods");
        submit(dialog, "Please Enter Net Purchase Target");
        type(dialog, R.id.total, "10000");
        submit(dialog, "Please Enter Discount");
        assertTrue(dialog.isShowing());
        // No failed submit stored an offer; only the one already present remains.
        assertEquals(1, scheme("offers").size());
    }

    @Test
    public void pickedDateRangesStayForTheReloadsAfterASave() {
        SchemeCalculator screen = open();
        RecyclerView offers = screen.findViewById(R.id.distributor_offer_recyclerView);
        RecyclerView purchases = screen.findViewById(R.id.purchase_recyclerView);
        rows(offers, 0);
        // For January to March 2024, the one offer in range shows 55000 purchased and 5 percent of
        // it, 2750.
        pickRange(screen, R.id.filterDisOfferDate, 2024, 1, 1, 2024, 3, 31);
        rows(offers, 1);
        assertEquals("01 Jan 24 - 31 Mar 24", text(screen, R.id.filterDisOfferFullDate));
        assertEquals("55000", text(offers, R.id.offerPurchase));
        assertEquals("2750", text(offers, R.id.offerDiscountAmt));
        // The purchase range is February 2024, all 29 days of it, and holds two purchases.
        pickRange(screen, R.id.filterPurDate, 2024, 2, 1, 2024, 2, 29);
        rows(purchases, 2);

        // Saving the offer reloads it within the picked range.
        Dialog edit = editDialog(offers);
        type(edit, R.id.discount, "10");
        edit.findViewById(R.id.btnSubmit).performClick();
        // The reload after saving keeps the picked range, so the amount becomes 10 percent of
        // 55000, 5500.
        waitUntil(() -> rows(offers, 1) != null && text(offers, R.id.offerDiscountAmt).equals("5500"));

        // A purchase dated in the picked range shows after its save.
        screen.findViewById(R.id.addPurchaserTxt).performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        distributor(purchase, 2);
        purchase.findViewById(R.id.myPurDate1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2024, 1, 20 is 20 February 2024; the idle time lets
        // the date listener fill the fields.
        picker.updateDate(2024, 1, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("Feb", text(purchase, R.id.myPurDate2));
        type(purchase, R.id.myPurNetAmt, "1000");
        type(purchase, R.id.myPurGstAmt, "50");
        purchase.findViewById(R.id.btnSubmit).performClick();
        rows(purchases, 3);
        // The fourth stored purchase, index 3, holds the picked date in dd/MM/yyyy and is listed
        // because it falls within February.
        assertEquals("20/02/2024", scheme("purchases").get(3).getAsJsonObject().get("purchaseDate").getAsString());
    }

    /** A cleared amount shows 0, and what is typed next follows the 0. */
    @Test
    public void purchaseAmountTypedAfterClearingFollowsTheZero() {
        SchemeCalculator screen = open();
        screen.findViewById(R.id.addPurchaserTxt).performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.myPurNetAmt, R.id.myPurGstAmt}) {
            type(purchase, id, "");
            assertEquals("0", text(purchase, id));
            // The key appends after the 0 instead of replacing it, giving "05"; with both fields
            // at 5 the total is 10.0.
            purchase.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
            assertEquals("05", text(purchase, id));
        }
        assertEquals("10.0", text(purchase, R.id.myPurtTtlmt));
    }

    /** In Marathi, chosen as the login screen chooses it: offers and purchases load, an offer is created and edited, a purchase added. */
    @Test
    public void offersAndPurchasesInMarathi() {
        // The locale is set first, so the activity is created in Marathi; the flow and the
        // expected totals match the English test.
        LocaleChanger.setLocale(new Locale("mr", "IN"));
        SchemeCalculator screen = open();
        RecyclerView offers = rows(screen.findViewById(R.id.distributor_offer_recyclerView), 0);
        RecyclerView purchases = rows(screen.findViewById(R.id.purchase_recyclerView), 0);
        Dialog dialog = offerDialog(screen, R.id.createOffer, 1);
        type(dialog, R.id.offerGiven, "Gupta Traders");
        type(dialog, R.id.total, "20000");
        type(dialog, R.id.discount, "5");
        dialog.findViewById(R.id.btnSubmit).performClick();
        rows(offers, 1);
        Dialog edit = editDialog(offers);
        type(edit, R.id.discount, "10");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> rows(offers, 1) != null && text(offers, R.id.offerDiscount).equals("10 %"));

        screen.findViewById(R.id.addPurchaserTxt).performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        distributor(purchase, 1);
        type(purchase, R.id.myPurNetAmt, "21000");
        type(purchase, R.id.myPurGstAmt, "1000");
        purchase.findViewById(R.id.btnSubmit).performClick();
        rows(purchases, 1);
        assertEquals("22000", text(purchases, R.id.purTtl));
    }

    private static SchemeCalculator open() {
        // The merchant is set before the build, because setup already creates and resumes the
        // activity.
        merchant("1001", true);
        return Robolectric.buildActivity(SchemeCalculator.class).setup().get();
    }

    /** The offer dialog opened by a view of the screen, its distributors loaded and one chosen (0: none). */
    private static Dialog offerDialog(SchemeCalculator screen, int viewId, int distributor) {
        screen.findViewById(viewId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // distributor waits for the spinner's list even for position 0, so the dialog is ready for
        // typing when returned.
        distributor(dialog, distributor);
        return dialog;
    }

    /** The first offer row's edit dialog, its distributor chosen again once the list is in. */
    private static Dialog editDialog(RecyclerView offers) {
        offers.getChildAt(0).findViewById(R.id.offerEditImg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Position 0 only waits, keeping the distributor the offer was saved with.
        distributor(dialog, 0);
        return dialog;
    }

    private static void distributor(Dialog dialog, int position) {
        Spinner spinner = dialog.findViewById(R.id.selectoption_Spinner);
        // Waiting for exactly three entries ensures the list is complete before a position is
        // selected.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        if (position > 0) select(spinner, position);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void submit(Dialog dialog, String message) {
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(SchemeCalculator screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(RecyclerView list, int id) {
        // Reads child 0, the first laid-out row, which is the first item while the list is not
        // scrolled.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
