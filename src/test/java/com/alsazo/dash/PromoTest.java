/*
 * Tests both promo screens. com.alsazo.dashboard.view.PromoActivity shows the current promo and
 * leads to com.alsazo.promo.PromoActivity, the form for a new one. The two share a simple name, so
 * the form is always written fully qualified. The first test runs the whole path: dashboard,
 * current promo, a form filled with today's dates and a picked temp image, then submit. It then
 * checks the stub server's stored state and the served file bytes, and rebuilds the view screen to
 * show the new promo. Gallery answers every query with an empty cursor, so the form can be handed
 * a picked address that has no row behind it.
 */
package com.alsazo.dash;

import com.alsazo.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.dashboard.view.DashboardActivity;
import com.alsazo.dashboard.view.PromoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PromoTest extends AppTestBase {

    /** The dashboard is where the audit state is saved; the app passes it before the promo screens. */
    private static void openDashboard(String merchantId) {
        // The merchant is saved before the dashboard is built, and the wait on the package name
        // lets the dashboard store its audit state before a promo screen opens.
        saveMerchant(merchantId);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView packageName = dashboard.findViewById(R.id.dashboard_packagename);
        waitUntil(() -> packageName.getText().length() > 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses OK without touching the date, so the field gets the date the dialog opened on. The
     * first test expects that to be today.
     */
    private static void pickToday(Activity activity, int field) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(activity, field).length() > 0);
    }

    /** The current promo is shown; a new one with dates and a picked image (a tap zooms it) is sent, stored, and then shown. */
    @Test
    public void currentPromoShownAndNewPromoRequested() throws Exception {
        openDashboard("1001");
        PromoActivity view = Robolectric.buildActivity(PromoActivity.class).setup().get();
        waitUntil(() -> text(view, R.id.titlePromo).length() > 0);
        assertEquals("Diwali sweets offer", text(view, R.id.titlePromo));
        assertEquals("15/11/2024", text(view, R.id.dateEndPromo));

        view.findViewById(R.id.newpromo).performClick();
        Intent next = shadowOf(view).getNextStartedActivity();
        // The new promo button must start the form in com.alsazo.promo, not the view screen again.
        assertEquals(com.alsazo.promo.PromoActivity.class.getName(), next.getComponent().getClassName());

        com.alsazo.promo.PromoActivity promo = Robolectric.buildActivity(com.alsazo.promo.PromoActivity.class, next).setup().get();
        ((EditText) promo.findViewById(R.id.promo_title)).setText("Holi colours sale");
        ((EditText) promo.findViewById(R.id.promo_description)).setText("Buy two boxes, get one free");
        pickToday(promo, R.id.promo_startdate);
        pickToday(promo, R.id.promo_enddate);
        // The expected text uses the field's dd/MM/yyyy pattern, with day and month padded to two
        // digits.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(today, text(promo, R.id.promo_startdate));

        // Storage permissions are granted before add is clicked, so the click starts the
        // ACTION_PICK intent checked below.
        shadowOf(promo.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        promo.findViewById(R.id.add).performClick();
        Intent pick = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The temp file gets known bytes so that the copy the server serves later can be compared
        // with them.
        File image = File.createTempFile("holi", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);
        // The file's address comes back as the pick result, in place of a gallery choice.
        shadowOf(promo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        RecyclerView picked = promo.findViewById(R.id.main_activity_recyclerView);
        assertEquals(1, picked.getAdapter().getItemCount());
        waitUntil(() -> picked.getChildCount() == 1);
        picked.getChildAt(0).performClick();
        // Tapping the picked image must open a dialog whose image view is shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.image).isShown());

        promo.findViewById(R.id.promo_submit).performClick();
        waitUntil(promo::isFinishing);

        // The server keeps sent promos under dashPromos, keyed by merchant id; index 0 is the
        // first promo stored for 1001.
        JsonObject stored = server.state().getAsJsonObject("dashPromos").getAsJsonArray("1001").get(0).getAsJsonObject();
        assertEquals("Holi colours sale", stored.get("Title").getAsString());
        assertEquals(today, stored.get("EndDate").getAsString());
        String file = stored.getAsJsonArray("Images").get(0).getAsString();
        // Only the end of the stored name is compared, so any prefix the stored name carries is
        // allowed.
        assertTrue(file.endsWith(image.getName()));

        PromoActivity again = Robolectric.buildActivity(PromoActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.titlePromo).equals("Holi colours sale"));
        RecyclerView images = again.findViewById(R.id.item_picker);
        assertEquals(1, images.getAdapter().getItemCount());
        try (java.io.InputStream in = new java.net.URL(server.url() + "/files/promo/" + file).openStream()) {
            // ISO-8859-1 maps each byte 0 to 255 to exactly one char, so equal strings here mean
            // equal bytes.
            assertEquals(new String(bytes, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }

    /** The gallery's side of a pick whose picture is gone since: its row is not there. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * A MatrixCursor with the requested columns and no rows, so any query on this provider
         * finds nothing.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return new MatrixCursor(columns); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** A picked image the gallery no longer has: the form says so and adds no image. */
    @Test
    public void pickedImageNoLongerThereIsTold() {
        saveMerchant("1001");
        // Registers Gallery under the authority "gallery", the one in the content address handed
        // to the form below.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        com.alsazo.promo.PromoActivity promo = Robolectric.buildActivity(com.alsazo.promo.PromoActivity.class).setup().get();
        shadowOf(promo.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        promo.findViewById(R.id.add).performClick();
        shadowOf(promo).receiveResult(shadowOf(promo).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/7")));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // The failed pick must add nothing to the form's image list.
        assertEquals(0, ((RecyclerView) promo.findViewById(R.id.main_activity_recyclerView)).getAdapter().getItemCount());
    }

    /** The new promo form checks title, description, start date, end date and an image, in that order. */
    @Test
    public void promoValidationInOrder() {
        saveMerchant("1001");
        com.alsazo.promo.PromoActivity promo = Robolectric.buildActivity(com.alsazo.promo.PromoActivity.class).setup().get();
        // fields and messages are paired by index. Each round submits, expects the message for the
        // first empty field, then fills that field so the next submit reaches the next check. The
        // same date string serves as text for title and description too.
        int[] fields = {R.id.promo_title, R.id.promo_description, R.id.promo_startdate, R.id.promo_enddate};
        int[] messages = {R.string.validation_title, R.string.validation_description, R.string.validation_startdate,
                R.string.validation_enddate};
        for (int i = 0; i < fields.length; i++) {
            promo.findViewById(R.id.promo_submit).performClick();
            assertEquals(promo.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            ((EditText) promo.findViewById(fields[i])).setText("20/12/2030");
        }
        // With all four fields filled, the image check is the last one left, and the form must
        // stay open.
        promo.findViewById(R.id.promo_submit).performClick();
        assertEquals(promo.getString(R.string.validation_image), ShadowToast.getTextOfLatestToast());
        assertTrue(!promo.isFinishing());
    }

    /** The audit gate: a merchant whose audit is not approved gets the audit dialog instead of the new promo form. */
    @Test
    public void unapprovedMerchantGetsAuditDialog() {
        openDashboard("1002");
        PromoActivity view = Robolectric.buildActivity(PromoActivity.class).setup().get();
        view.findViewById(R.id.newpromo).performClick();
        // assertNull shows the click started no activity; the audit dialog is shown instead.
        assertNull(shadowOf(view).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_ok));
        assertTrue(dialog.isShowing());
    }
}
