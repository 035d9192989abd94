/*
 * Loads merchant 1001's saved website menu (its link, business category and subcategory),
 * publishes a new image and subcategory, deletes both images, and follows the link screen through
 * to sharing and creating a new website. A second test makes the back end fail one field at a
 * time. It checks that each failure shows its toast, that the progress spinner closes, and that
 * publish will not reuse a subcategory from an earlier category.
 */
package com.alsazo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsazo.R;
import com.alsazo.createWebsite.CreateWebSiteProductActivity;
import com.alsazo.website.WebSiteActivity;
import com.alsazo.websitegoogleedit.WebSiteGoogleActivity;
import com.alsazo.websitemenu.WebSiteMenuActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The website menu, then the website link and creating a new website. */
public class WebsiteMenuTest extends WebTestBase {

    /**
     * The link expected from merchant 1001's saved menu: it is shown in the label, passed to the
     * link screen and shared.
     */
    static final String SITE = "https://sharma-sweets.alsazo.example/";

    @Test
    public void loadsPublishesDeletesAndSharesTheLink() throws Exception {
        merchant("1001", true);
        WebSiteMenuActivity menu = Robolectric.buildActivity(WebSiteMenuActivity.class).setup().get();
        Spinner category = menu.findViewById(R.id.businessCategory_Spinner);
        Spinner subCategory = menu.findViewById(R.id.subCategory_spinner);
        // Waits until the label and both spinners show the saved menu.
        waitUntil(() -> SITE.equals(((TextView) menu.findViewById(R.id.lebel)).getText().toString())
                && "Food".equals(category.getSelectedItem()) && "Sweet Shop".equals(subCategory.getSelectedItem()));
        // A category choice may load its subcategories more than once, so late answers are let in
        // before the subcategory is changed.
        settle();
        assertEquals(4, category.getCount());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.uploadfile_one).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.upload_two).getVisibility());

        // A second image and another subcategory, published to the saved menu.
        menu.findViewById(R.id.upload_two).performClick();
        pickImage(menu, "front.png");
        // Subcategory position 2 is saved as SubCategoryId 12.
        subCategory.setSelection(2);
        idleFor(100);
        menu.findViewById(R.id.publish_txt).performClick();
        // The record is looked up before the answer arrives, and the waits below read it again and
        // see the server's later changes.
        JsonObject saved = server.find("webMenus", "MerchantId", "1001");
        waitUntil(() -> "Publish Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, saved.get("SubCategoryId").getAsInt());
        // Image 1 keeps its saved path, because only image 2 was picked.
        assertEquals("/web/images/shop.png", saved.get("Image1").getAsString());
        // A successful publish opens the link screen with the site in "website_url".
        Intent link = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebSiteGoogleActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(SITE, link.getStringExtra("website_url"));

        // Deleting image 1 empties it on the server and reloads the menu.
        menu.findViewById(R.id.uploadfile_one).performClick();
        waitUntil(() -> saved.get("Image1").getAsString().isEmpty() && "Delete Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The empty image 1 place shows its upload control again.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.upload_one).getVisibility());
        // Image 2, picked and published above, removed: the next publish does not send it again.
        menu.findViewById(R.id.uploadfile_two).performClick();
        waitUntil(() -> saved.get("Image2").getAsString().isEmpty());
        menu.findViewById(R.id.publish_txt).performClick();
        started(menu, WebSiteGoogleActivity.class);
        // After the second publish has gone on to the link screen, Image2 is still empty, so the
        // removed image was not sent again.
        assertEquals("", saved.get("Image2").getAsString());

        // The link screen is built from the intent publish started.
        WebSiteGoogleActivity google = Robolectric.buildActivity(WebSiteGoogleActivity.class, link).setup().get();
        assertEquals(SITE, ((EditText) google.findViewById(R.id.searchView)).getText().toString());
        google.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(google).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose text is the site link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SITE, send.getStringExtra(Intent.EXTRA_TEXT));
        google.findViewById(R.id.createNew).performClick();
        Intent website = shadowOf(google).getNextStartedActivity();
        assertEquals(WebSiteActivity.class.getName(), website.getComponent().getClassName());

        WebSiteActivity start = Robolectric.buildActivity(WebSiteActivity.class, website).setup().get();
        // This screen is the start page for editing the website; its create button leads to the
        // product screen.
        assertTrue(((TextView) start.findViewById(R.id.website_txt)).getText().toString().contains("Edit your website"));
        start.findViewById(R.id.createNew).performClick();
        assertEquals(CreateWebSiteProductActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedAnswersCloseTheSpinnerAndLeaveNoStaleChoice() throws Exception {
        merchant("1001", true);
        // The categories and the saved menu fail: both errors show, the spinner goes, and publish
        // asks for a category.
        backEndFails(server.state(), "webCategories");
        WebSiteMenuActivity failed = Robolectric.buildActivity(WebSiteMenuActivity.class).setup().get();
        // Both the categories and the saved menu fail, each with its own toast.
        waitUntil(() -> ShadowToast.showedToast("Fail") && ShadowToast.showedToast("Server Error"));
        assertFalse(spinnerShown());
        failed.findViewById(R.id.publish_txt).performClick();
        // With no category loaded, publish stops at the category check.
        assertEquals("Please Select Business Category", ShadowToast.getTextOfLatestToast());

        server.reset();
        // A fresh screen, after the reset, loads the saved menu normally.
        WebSiteMenuActivity menu = Robolectric.buildActivity(WebSiteMenuActivity.class).setup().get();
        Spinner subCategory = menu.findViewById(R.id.subCategory_spinner);
        waitUntil(() -> "Sweet Shop".equals(subCategory.getSelectedItem()));
        settle();
        // The saved menu fails from here on: a publish and an image delete end their spinner.
        backEndFails(server.state(), "webMenus");
        menu.findViewById(R.id.publish_txt).performClick();
        waitUntil(() -> "Publish Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinnerShown());

        // Another category whose subcategories fail: publish asks for one, not Sweet Shop's id.
        // (setSelection(int) would also call the listener directly under Robolectric: two loads.)
        backEndFails(server.find("webCategories", "ID", "2"), "SubCategories");
        ((Spinner) menu.findViewById(R.id.businessCategory_Spinner)).setSelection(2, false);
        waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinnerShown());
        // The failed load leaves no subcategory picked, so Sweet Shop's id is not sent.
        menu.findViewById(R.id.publish_txt).performClick();
        assertEquals("Please Select Business SubCategory", ShadowToast.getTextOfLatestToast());
        // An image delete against the failing menu also closes its spinner.
        menu.findViewById(R.id.uploadfile_one).performClick();
        waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinnerShown());
    }
}
