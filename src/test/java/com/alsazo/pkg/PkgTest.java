/*
 * Drives the package-details screen and each privilege screen it leads to, as Robolectric
 * activities working against the server object from AppTestBase. Each test first calls signIn to
 * put a merchant's record into the app's saved user data and audit preference. It then builds an
 * activity, waits on a field that fills once data has arrived, and checks views, toasts, dialogs
 * and the intents the activity shadow recorded. Shared helpers lay lists out so that every tile
 * exists, find tiles by their shown name, and fill and send the PAN form. Another helper reads the
 * newest entry of the server's "pkg" requests array, and tests also seed that array directly.
 */
package com.alsazo.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsazo.AppTestBase;
import com.alsazo.R;
import com.alsazo.changeingoogleprofile.ChangeInGoogleProfileActivity;
import com.alsazo.claimbenefit.view.ClaimBenifitsActivity;
import com.alsazo.claimbenefit.view.ClaimBenifitsImageActivity;
import com.alsazo.loan.LoanActivity;
import com.alsazo.loginmodule.bean.Data;
import com.alsazo.packagedetail.PackageDetailsActivity;
import com.alsazo.player.ExoPlayerActivity;
import com.alsazo.posmachine.PosMachineActivity;
import com.alsazo.posmachine.RequestPhotoshoot;
import com.alsazo.utils.Singleton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Package details and its privileges, against the server replacement. */
public class PkgTest extends AppTestBase {

    /** The merchant as login saves it, and the audit flag as the dashboard keeps it. */
    private static void signIn(String merchantId) {
        // The merchant record is looked up in the server by MerchantId and turned into the app's
        // Data bean with Gson, so signing in carries whatever fields the server holds for that id.
        Context app = RuntimeEnvironment.getApplication();
        Data data = new Gson().fromJson(server.find("merchants", "MerchantId", merchantId), Data.class);
        Singleton.INSTANCE.saveUserData(app, data);
        // Boolean.parseBoolean is true only for "true" in any letter case, so any other value,
        // null included, stores false; commit writes before returning, so an activity built right
        // after reads the flag.
        app.getSharedPreferences("IsAuditApproval", Context.MODE_PRIVATE).edit()
                .putBoolean("IsAuditApprovalDone", Boolean.parseBoolean(data.getIsAuditApprovalDone())).commit();
    }

    /**
     * The cast is unchecked, so an id that is not a TextView fails with ClassCastException and an
     * id that is absent fails with NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Lays the list out in full, as a screen tall enough would. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Width is fixed at 1080 px and height is UNSPECIFIED, so the list measures itself as tall
        // as all its items need; laying it out at that height creates a child view for every item,
        // which tile and getChildAt rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The privilege tile of that name in a grid. */
    private static View tile(RecyclerView grid, String name) {
        // Laying out first makes getChildCount cover every item; the scan compares each child's
        // service_name text exactly and returns the first match.
        laidOut(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.service_name).equals(name)) return grid.getChildAt(i);
        }
        // Reached only when no child has that exact name, so the test fails naming the missing
        // tile.
        throw new AssertionError("No tile " + name);
    }

    /**
     * Each call takes the next started intent the shadow has not yet handed out, so successive
     * calls walk the launches in order, and null means nothing more was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static PackageDetailsActivity packageDetails() {
        // setup runs create, start, postCreate, resume and visible, so the screen is showing
        // before the wait begins.
        PackageDetailsActivity a = Robolectric.buildActivity(PackageDetailsActivity.class).setup().get();
        // The plan name is the readiness signal: callers read the other header fields only after
        // it is non-empty.
        waitUntil(() -> text(a, R.id.mypackage_plan).length() > 0);
        return a;
    }

    private static JsonObject lastRequest() {
        JsonElement last = null;
        // Walks the whole array to keep its last element; with no requests, last stays null and
        // the next line throws NullPointerException.
        for (JsonElement e : server.state().getAsJsonObject("pkg").getAsJsonArray("requests")) last = e;
        return last.getAsJsonObject();
    }

    private static Dialog submit(Activity a, String pan, String amount) {
        // The apply button opens the form as the latest dialog; the amount is typed even where the
        // form hides that field, so one helper serves both the POS and the loan screens.
        a.findViewById(R.id.applyNow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_panCardNo)).setText(pan);
        ((TextView) dialog.findViewById(R.id.et_loanAmount)).setText(amount);
        dialog.findViewById(R.id.send).performClick();
        return dialog;
    }

    /**
     * Merchant 1001 is on the Gold plan: the header fields, a grid of nine own privileges, tiles
     * that launch their screens with the service id, and a higher-package card with extra services
     * are all checked.
     */
    @Test
    public void packageDetailsShowThePackageAndOpenEachPrivilege() {
        signIn("1001");
        PackageDetailsActivity a = packageDetails();
        assertEquals("Gold", text(a, R.id.mypackage_plan));
        assertEquals(a.getString(R.string.Rs) + "1200/m", text(a, R.id.mypackage_amount));
        assertEquals("15/01/2026", text(a, R.id.mypackage_startdate));
        assertEquals("14/01/2027", text(a, R.id.mypackage_enddate));
        assertEquals("Sharma Sweets", text(a, R.id.merchant_businessname));

        RecyclerView mine = a.findViewById(R.id.recyclerviewsilver);
        assertEquals(9, mine.getAdapter().getItemCount());
        // Claimed and claimable tiles differ in the claimstatus label, compared through string
        // resources so the check holds in any language.
        assertEquals(a.getString(R.string.claimed), text(tile(mine, "Video Shoot"), R.id.claimstatus));
        assertEquals(a.getString(R.string.claim), text(tile(mine, "Photo Shoot"), R.id.claimstatus));
        // The Scheme Calculator screen is matched by class name as a string, and serviceid travels
        // as the String "3", not an int.
        tile(mine, "Scheme Calculator").findViewById(R.id.mainimage).performClick();
        Intent scheme = next(a);
        assertEquals("com.alsazo.schemecalculator.SchemeCalculator", scheme.getComponent().getClassName());
        assertEquals("3", scheme.getStringExtra("serviceid"));
        tile(mine, "Google Profile").findViewById(R.id.mainimage).performClick();
        assertEquals(ChangeInGoogleProfileActivity.class.getName(), next(a).getComponent().getClassName());

        // The second grid holds a single card, for Platinum, which carries its own nested grid of
        // extra services.
        View platinum = laidOut(a.findViewById(R.id.recyclerview_gold)).getChildAt(0);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerview_gold)).getAdapter().getItemCount());
        assertEquals(a.getString(R.string.more_feature) + " Platinum", text(platinum, R.id.service_name));
        assertEquals("(Silver, Gold, Platinum)", text(platinum, R.id.service_detail));
        RecyclerView nested = platinum.findViewById(R.id.otherservice_recycleview);
        // Tapping SMS only toasts an upgrade message naming Platinum, while Promo starts
        // PromoActivity.
        tile(nested, "SMS").findViewById(R.id.img_thumbnail).performClick();
        assertEquals("Upgrade to Platinum to get SMS", ShadowToast.getTextOfLatestToast());
        tile(nested, "Promo").findViewById(R.id.img_thumbnail).performClick();
        assertEquals("com.alsazo.dashboard.view.PromoActivity", next(a).getComponent().getClassName());

        // Back is checked through the dashboard intent it starts.
        a.findViewById(R.id.back).performClick();
        assertEquals("com.alsazo.dashboard.view.DashboardActivity", next(a).getComponent().getClassName());
    }

    /**
     * Merchant 1001's video shoot has all three steps dated, so the video screen shows dates, the
     * done check and two videos; the photo screen, with no shoot, shows samples instead.
     */
    @Test
    public void claimedShootsShowTheirStepsAndMedia() {
        signIn("1001");
        ClaimBenifitsActivity videos = Robolectric.buildActivity(ClaimBenifitsActivity.class).setup().get();
        waitUntil(() -> text(videos, R.id.completed_date).length() > 0);
        assertEquals("20/01/2024", text(videos, R.id.requestplace_date));
        assertEquals("25/01/2024", text(videos, R.id.scheduled_date));
        assertEquals("30/01/2024", text(videos, R.id.completed_date));
        // getCreatedFromResId tells which resource the drawable was made from, here the check
        // mipmap that marks the completed step.
        assertEquals(R.mipmap.check, shadowOf(((ImageView) videos.findViewById(R.id.complete_check)).getDrawable()).getCreatedFromResId());
        RecyclerView media = laidOut(videos.findViewById(R.id.media_recycleview));
        assertEquals(2, media.getChildCount());
        String second = server.url() + "/media/shop_video_2.mp4";

        // The intent from the second thumbnail is fed into a real ExoPlayerActivity, so the check
        // covers the URI the player actually receives.
        media.getChildAt(1).findViewById(R.id.ivCardBenefit).performClick();
        Intent play = next(videos);
        VideoView player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertEquals(second, shadowOf(player).getVideoURIString());

        // Download all as the first download: the app asks for the storage permission; the user
        // grants it and every video downloads; then one video.
        videos.findViewById(R.id.downloadallvideo).performClick();
        // The permission request is answered by hand: the app is granted the requested permissions
        // first, so later checks pass too, then the callback receives two PERMISSION_GRANTED
        // results.
        ShadowActivity.PermissionsRequest asked = shadowOf(videos).getLastRequestedPermission();
        shadowOf(videos.getApplication()).grantPermissions(asked.requestedPermissions);
        videos.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowDownloadManager downloads = shadowOf((DownloadManager) videos.getSystemService(Context.DOWNLOAD_SERVICE));
        // Download all queues one request per video, two here, the first for shop_video_1; a
        // single download afterwards is the third request, at index 2.
        assertEquals(2, downloads.getRequestCount());
        assertEquals(server.url() + "/media/shop_video_1.mp4", shadowOf(downloads.getRequest(0)).getUri().toString());
        media.getChildAt(1).findViewById(R.id.downloadfile).performClick();
        assertEquals(3, downloads.getRequestCount());
        assertEquals(second, shadowOf(downloads.getRequest(2)).getUri().toString());

        // No photo shoot yet: no step done, the samples instead, without download all; a tap zooms.
        ClaimBenifitsImageActivity images = Robolectric.buildActivity(ClaimBenifitsImageActivity.class).setup().get();
        RecyclerView samples = images.findViewById(R.id.media_recycleview);
        // With no shoot there is no date to wait on, so an attached adapter serves as the sign
        // that the screen has its media.
        waitUntil(() -> samples.getAdapter() != null);
        assertEquals("", text(images, R.id.requestplace_date));
        assertEquals(View.GONE, images.findViewById(R.id.downloadall).getVisibility());
        laidOut(samples).getChildAt(0).findViewById(R.id.ivCardBenefit).performClick();
        // isShown requires the view and all its ancestors to be visible, so it confirms that the
        // zoom dialog really displays the image.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.image).isShown());
    }

    @Test
    public void requestingAShootRecordsItAndOpensPackageDetails() {
        signIn("1001");
        // The service id arrives as the String extra "2" for the photo shoot and is stored as the
        // request's serviceId.
        Activity a = Robolectric.buildActivity(RequestPhotoshoot.class, new Intent().putExtra("serviceid", "2")).setup().get();
        a.findViewById(R.id.applyNow).performClick();
        // A hidden apply button marks that sending has finished, and only then are the toast and
        // the next screen checked.
        waitUntil(() -> a.findViewById(R.id.applyNow).getVisibility() == View.GONE);
        assertEquals("Your Photo Shoot request has been sent", ShadowToast.getTextOfLatestToast());
        assertEquals(PackageDetailsActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("2", lastRequest().get("serviceId").getAsString());

        // A fresh details screen reads the server state the request changed, so Photo Shoot now
        // shows as claimed.
        PackageDetailsActivity details = packageDetails();
        View photo = tile(details.findViewById(R.id.recyclerviewsilver), "Photo Shoot");
        assertEquals(details.getString(R.string.claimed), text(photo, R.id.claimstatus));
    }

    @Test
    public void posMachineRequestChecksThePanAndIsRecorded() {
        signIn("1001");
        Activity a = Robolectric.buildActivity(PosMachineActivity.class, new Intent().putExtra("serviceid", "7")).setup().get();
        // A ten-character upper-case PAN with an empty amount is accepted; the POS form hides the
        // amount field and prefills the merchant's name.
        Dialog form = submit(a, "ABCDE1234F", "");
        assertEquals(View.GONE, form.findViewById(R.id.et_loanAmount).getVisibility());
        assertEquals("Ravi Sharma", text(form.getWindow().getDecorView(), R.id.et_fullName));
        waitUntil(a::isFinishing);
        assertEquals(PackageDetailsActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("Your POS Machine request has been sent", ShadowToast.getTextOfLatestToast());
        JsonObject saved = lastRequest();
        assertEquals("7", saved.get("serviceId").getAsString());
        // Besides the typed PAN, the stored request carries the merchant's mobile number, which
        // the test never types.
        assertEquals("ABCDE1234F", saved.get("PanCardNo").getAsString());
        assertEquals("9876543210", saved.get("MobileNumber").getAsString());
    }

    @Test
    public void loanRequestSendsTheAmount() {
        signIn("1001");
        Activity a = Robolectric.buildActivity(LoanActivity.class, new Intent().putExtra("serviceid", "8")).setup().get();
        Dialog form = submit(a, "ABCDE1234F", "50000");
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_loanAmount).getVisibility());
        waitUntil(a::isFinishing);
        assertEquals(PackageDetailsActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("Your Business Loan request has been sent", ShadowToast.getTextOfLatestToast());
        assertEquals("8", lastRequest().get("serviceId").getAsString());
        // The stored LoanAmount is read as a double, so the typed 50000 compares as 50000.0 with a
        // delta of 0.
        assertEquals(50000.0, lastRequest().get("LoanAmount").getAsDouble(), 0);
    }

    @Test
    public void googleProfileShowsTimingsAndOpensCallAndWhatsApp() {
        signIn("1001");
        Activity a = Robolectric.buildActivity(ChangeInGoogleProfileActivity.class, new Intent().putExtra("serviceid", "5")).setup().get();
        waitUntil(() -> text(a, R.id.callus_timing).length() > 0);
        assertEquals("Mon to Sat, 10 AM to 7 PM", text(a, R.id.callus_timing));
        assertEquals("Mon to Sat, 9 AM to 9 PM", text(a, R.id.whatapp_timing));
        a.findViewById(R.id.supportCall).performClick();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822000100", dial.getDataString());
        a.findViewById(R.id.livechat).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=+919822000101", next(a).getDataString());
    }

    @Test
    public void panIsCheckedForLengthThenPatternAndTheLoanForItsAmount() {
        signIn("1001");
        // The request count is taken first, so the final comparison shows that none of the three
        // rejected submissions was stored.
        int before = server.state().getAsJsonObject("pkg").getAsJsonArray("requests").size();
        Activity pos = Robolectric.buildActivity(PosMachineActivity.class, new Intent().putExtra("serviceid", "7")).setup().get();
        // Length is checked before pattern: "ABCDE1234", nine characters, gets the length message,
        // while "abcde1234f" has ten characters but fails the pattern, differing from the accepted
        // PAN only in letter case.
        Dialog form = submit(pos, "ABCDE1234", "");
        assertEquals("Pan Card Number not correct", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_panCardNo)).setText("abcde1234f");
        form.findViewById(R.id.send).performClick();
        assertEquals("Enter a valid Pan Card Number", ShadowToast.getTextOfLatestToast());
        // A rejected PAN leaves the form open for another try.
        assertTrue(form.isShowing());

        Activity loan = Robolectric.buildActivity(LoanActivity.class, new Intent().putExtra("serviceid", "8")).setup().get();
        // A lone "." is not taken as an amount and gets the amount message.
        submit(loan, "ABCDE1234F", ".");
        assertEquals("Enter the Loan Amount", ShadowToast.getTextOfLatestToast());
        // The idle time lets any request arrive before the count is compared.
        idleFor(500);
        assertEquals(before, server.state().getAsJsonObject("pkg").getAsJsonArray("requests").size());
    }

    @Test
    public void withoutAuditApprovalTheFormsAndContactsShowTheAuditNotice() {
        // Merchant 1002 is signed in, and with that merchant's saved audit flag every form and
        // contact action shows the audit notice instead.
        signIn("1002");
        Activity pos = Robolectric.buildActivity(PosMachineActivity.class).setup().get();
        pos.findViewById(R.id.applyNow).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Your account review is under process!", text(notice.getWindow().getDecorView(), R.id.text1));
        // OK closes the notice.
        notice.findViewById(R.id.btn_ok).performClick();
        assertTrue(!notice.isShowing());

        Activity profile = Robolectric.buildActivity(ChangeInGoogleProfileActivity.class, new Intent().putExtra("serviceid", "5")).setup().get();
        profile.findViewById(R.id.supportCall).performClick();
        profile.findViewById(R.id.livechat).performClick();
        // Neither call nor chat started an activity; only the notice appeared.
        assertNull(next(profile));
        assertEquals("Your account review is under process!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text1));
    }

    @Test
    public void claimedPrivilegesOpenTheirClaimAndOthersTheirRequest() {
        signIn("1001");
        // A POS Machine request for merchant 1001 is added to the server state before the screen
        // opens, so the details treat service 7 as already requested.
        JsonObject machine = new JsonObject();
        machine.addProperty("MerchantId", "1001");
        machine.addProperty("serviceId", "7");
        machine.addProperty("date", "01/02/2024");
        server.state().getAsJsonObject("pkg").getAsJsonArray("requests").add(machine);
        PackageDetailsActivity a = packageDetails();
        RecyclerView mine = a.findViewById(R.id.recyclerviewsilver);

        tile(mine, "Video Shoot").findViewById(R.id.mainimage).performClick();
        assertEquals(ClaimBenifitsActivity.class.getName(), next(a).getComponent().getClassName());
        // Photo Shoot is unclaimed, so its tile opens the request screen with serviceid "2",
        // whereas the claimed Video Shoot opened its claim screen.
        tile(mine, "Photo Shoot").findViewById(R.id.mainimage).performClick();
        Intent photo = next(a);
        assertEquals(RequestPhotoshoot.class.getName(), photo.getComponent().getClassName());
        assertEquals("2", photo.getStringExtra("serviceid"));
        tile(mine, "POS Machine").findViewById(R.id.mainimage).performClick();
        // An already requested privilege starts nothing and only shows the requested toast.
        assertNull(next(a));
        assertEquals(a.getString(R.string.requested), ShadowToast.getTextOfLatestToast());
        tile(mine, "Business Loan").findViewById(R.id.mainimage).performClick();
        assertEquals(LoanActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
