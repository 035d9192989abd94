/*
 * Drives the spin wheel list and the wheel editor under Robolectric, then checks the toasts and
 * the "spinWheel" data the test server keeps for merchant 1001. Before each test, real spinner
 * selection is switched on, so a selection reaches the app's listener only after the spinner's
 * next layout; select() and the helpers below wait for that. The editor helper waits until the
 * unit spinner has its three entries before any option is filled. The tests cover the audit gate,
 * a save and a delete, the order of the submit checks, a unit kept per option, and the editor
 * being recreated.
 */
package com.alsazo.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.R;
import com.alsazo.spinwheel.SpinwheelActivity;
import com.alsazo.spinwheel.view.SpinWheelSetupActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The merchant's spin wheels and the wheel editor. */
public class SpinWheelTest extends SchemeTestBase {

    /** As on a phone, a selection the app sets is heard once, after the spinner's next layout. */
    @Before
    public void realSpinnerSelection() {
        // Set before every test builds its activities, so the spinners in those activities are
        // created with this behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void restoreSpinnerSelection() {
        // System properties are shared by the whole JVM, so without this the setting would carry
        // into test classes that run later.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void listsAddsSavesAndDeletesAWheel() {
        // The merchant starts without audit approval, so the first tap on add must stop at the
        // audit dialog.
        merchant("1001", false);
        ActivityController<SpinWheelSetupActivity> setup = Robolectric.buildActivity(SpinWheelSetupActivity.class).setup();
        SpinWheelSetupActivity list = setup.get();
        // Waits until the adapter exists and reports no rows, so the list has finished loading
        // before add is tapped.
        RecyclerView wheels = rows(list.findViewById(R.id.wheel_recycleview), 0);

        // Not audit-approved yet: the audit dialog, and no editor.
        list.findViewById(R.id.additem).performClick();
        Dialog audit = ShadowDialog.getLatestDialog();
        // Null here means the tap queued no intent, so the editor was not opened.
        assertNull(shadowOf(list).getNextStartedActivity());
        audit.findViewById(R.id.btn_ok).performClick();
        assertFalse(audit.isShowing());

        // The same list screen is used again, and this time the tap opens the editor, so approval
        // is read when add is tapped.
        merchant("1001", true);
        list.findViewById(R.id.additem).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(SpinwheelActivity.class.getName(), add.getComponent().getClassName());
        // The editor is built from the intent the list started, so it receives the list's own
        // extras.
        SpinwheelActivity editor = editor(add);
        ((EditText) editor.findViewById(R.id.minAmount)).setText("500");
        // Fills eight options: option 2 also gets unit position 2, option 7 is marked "no offer",
        // and the others get the texts "Offer 1" to "Offer 7".
        for (int i = 0; i < 8; i++) option(editor, i, i == 2 ? 2 : -1, i == 7 ? null : "Offer " + (i + 1));
        editor.findViewById(R.id.submit).performClick();
        // The save waits for a server answer, so the toast and the server data are read only once
        // the editor is finishing.
        waitUntil(editor::isFinishing);
        assertEquals("Spin wheel saved", ShadowToast.getTextOfLatestToast());
        // The test reads this same array again after the delete and expects it to be empty.
        JsonArray saved = server.state().getAsJsonObject("spinWheel").getAsJsonObject("wheels").getAsJsonArray("1001");
        JsonObject wheel = saved.get(0).getAsJsonObject();
        assertEquals("500", wheel.get("MinimumAmount").getAsString());
        JsonArray items = wheel.getAsJsonArray("_SpinWheelItemDetailsList");
        // All eight options are sent, including the "no offer" one at index 7.
        assertEquals(8, items.size());
        assertEquals("Offer 1", items.get(0).getAsJsonObject().get("ItemOption").getAsString());
        // Unit position 2, chosen for option 2 above, is saved as "Free item".
        assertEquals("Free item", items.get(2).getAsJsonObject().get("Units").getAsString());
        assertEquals(editor.getString(R.string.no_offer), items.get(7).getAsJsonObject().get("ItemOption").getAsString());

        // Back on the list: the wheel shows; delete asks first, then the list reloads empty.
        setup.pause().resume();
        rows(wheels, 1);
        assertEquals("Wheel 1", text(wheels, R.id.wheel_number));
        // The amount typed as "500" is shown with a rupee sign.
        assertEquals("₹500", text(wheels, R.id.wheel_amount));
        assertEquals("Pending", text(wheels, R.id.wheel_status));
        wheels.getChildAt(0).findViewById(R.id.close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(wheels, 0);
        assertEquals(0, saved.size());
    }

    @Test
    public void wheelChecksRunInTheCodesOrder() {
        merchant("1001", true);
        // These extras open the editor directly for a new wheel, without going through the list.
        SpinwheelActivity editor = editor(new Intent(merchant("1001", true), SpinwheelActivity.class)
                .putExtra("spinwheelid", "0").putExtra("status", ""));
        EditText amount = editor.findViewById(R.id.minAmount);
        // Each submit puts right only the condition it just failed, so the toasts fix the order of
        // the checks: an empty amount, then the options, then an amount of 0, then the last
        // message.
        submit(editor, R.string.minimum_amount_message);
        amount.setText("0");
        submit(editor, R.string.compulsory_caption);
        // Options 0 to 4 get the texts "Offer 0" to "Offer 4", and options 5 to 7 are marked "no
        // offer".
        for (int i = 0; i < 8; i++) option(editor, i, -1, i < 5 ? "Offer " + i : null);
        submit(editor, R.string.amount_caption);
        amount.setText("100");
        submit(editor, R.string.nooffer_error);
        // None of the four rejected submits saved a wheel.
        assertEquals(0, server.state().getAsJsonObject("spinWheel").getAsJsonObject("wheels").getAsJsonArray("1001").size());
        assertFalse(editor.isFinishing());
    }

    /** Going back to an option given another unit than the last one keeps that option's unit. */
    @Test
    public void revisitedOptionKeepsItsUnit() {
        SpinwheelActivity editor = editor(new Intent(merchant("1001", true), SpinwheelActivity.class)
                .putExtra("spinwheelid", "0").putExtra("status", ""));
        ((EditText) editor.findViewById(R.id.minAmount)).setText("500");
        // Option 0 gets unit position 2, option 1 gets position 0, and the rest keep the unit that
        // is shown.
        for (int i = 0; i < 8; i++) option(editor, i, i == 0 ? 2 : i == 1 ? 0 : -1, "Offer " + (i + 1));
        // Going back to option 0 after option 7: its saved unit must still be "Free item"
        // (position 2) and not the unit shown last.
        select(editor.findViewById(R.id.selectoption_Spinner), 0);
        editor.findViewById(R.id.submit).performClick();
        waitUntil(editor::isFinishing);
        JsonArray items = server.state().getAsJsonObject("spinWheel").getAsJsonObject("wheels").getAsJsonArray("1001")
                .get(0).getAsJsonObject().getAsJsonArray("_SpinWheelItemDetailsList");
        assertEquals("Free item", items.get(0).getAsJsonObject().get("Units").getAsString());
    }

    /** A turn of the phone while a unit is picked: the editor comes back with its units. */
    @Test
    public void editorComesBackAfterATurn() {
        Intent intent = new Intent(merchant("1001", true), SpinwheelActivity.class).putExtra("spinwheelid", "0").putExtra("status", "");
        ActivityController<SpinwheelActivity> editor = Robolectric.buildActivity(SpinwheelActivity.class, intent).setup();
        Spinner units = editor.get().findViewById(R.id.unit_Spinner);
        // Three units loaded means the first lists are in place before unit 2 is picked.
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getCount() == 3);
        select(units, 2);
        // recreate() destroys the activity and builds it again, as a turn of the phone does.
        Spinner turned = editor.recreate().get().findViewById(R.id.unit_Spinner);
        waitUntil(() -> turned.getAdapter() != null);
        // There is no assertion: the test passes as long as the rebuild and the layouts after it
        // throw nothing.
        idleFor(100);
    }

    private static SpinwheelActivity editor(Intent intent) {
        SpinwheelActivity editor = Robolectric.buildActivity(SpinwheelActivity.class, intent).setup().get();
        Spinner units = editor.findViewById(R.id.unit_Spinner);
        // option() picks unit positions up to 2, so all three units must be there first.
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getCount() == 3);
        // Lets the listener calls from the first layout run now, so they do not arrive after the
        // test's own picks.
        idleFor(100);
        return editor;
    }

    /** One wheel item: its option chosen, a unit (unless -1), then its text typed, or "no offer" (null). */
    private static void option(SpinwheelActivity editor, int position, int unit, String text) {
        // The option is chosen first, so the unit and the text that follow belong to it.
        select(editor.findViewById(R.id.selectoption_Spinner), position);
        if (unit >= 0) select(editor.findViewById(R.id.unit_Spinner), unit);
        if (text == null) editor.findViewById(R.id.noOffer).performClick();
        else ((EditText) editor.findViewById(R.id.option_edit)).setText(text);
    }

    private static void submit(SpinwheelActivity editor, int message) {
        editor.findViewById(R.id.submit).performClick();
        // The check toast is read right after the click, so these checks must show their message
        // while the click is handled.
        assertEquals(editor.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static String text(RecyclerView list, int id) {
        // Reads only the first row, which is enough for lists that hold one wheel.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
