/*
 * Checks the rules that product save and menu publish follow. Product save is held back until the
 * merchant is approved and slot one is saved. Its checks run in the order image, name, price, and
 * the product is stored for that merchant. Publish needs both a category and a subcategory. A
 * picked image is sent as "add" when there is no saved menu and as "update" when there is one.
 */
package com.alsazo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsazo.R;
import com.alsazo.createWebsite.CreateWebSiteProductActivity;
import com.alsazo.websitemenu.WebSiteMenuActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the website jobs rest on. */
public class WebsiteRulesTest extends WebTestBase {

    @Test
    public void productSaveIsGatedThenCheckedImageNamePrice() throws Exception {
        // Merchant 1002 is not yet approved.
        merchant("1002", false);
        CreateWebSiteProductActivity held = Robolectric.buildActivity(CreateWebSiteProductActivity.class).setup().get();
        // Slot two is refused before slot one is saved, even before the audit check.
        held.findViewById(R.id.save_two_btn).performClick();
        assertEquals("Please save first product data", ShadowToast.getTextOfLatestToast());
        // Slot one's save stops at the audit dialog.
        held.findViewById(R.id.save_one_btn).performClick();
        Dialog audit = ShadowDialog.getLatestDialog();
        assertEquals("Your account review is under process!", ((TextView) audit.findViewById(R.id.text1)).getText().toString());
        audit.findViewById(R.id.btn_ok).performClick();
        assertFalse(audit.isShowing());

        merchant("1002", true);
        CreateWebSiteProductActivity screen = Robolectric.buildActivity(CreateWebSiteProductActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.et_product_name_one);
        EditText price = screen.findViewById(R.id.et_product_price_one);
        // With nothing filled in, the image check comes first, then name, then price.
        screen.findViewById(R.id.save_one_btn).performClick();
        assertEquals("Please select the image", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.product_image_one).performClick();
        pickImage(screen, "ladoo.png");
        screen.findViewById(R.id.save_one_btn).performClick();
        // String.valueOf turns a missing error into "null", so the assertion also fails cleanly
        // when no error is set.
        assertEquals("Product name is not entered", String.valueOf(name.getError()));
        name.setText("Ladoo");
        screen.findViewById(R.id.save_one_btn).performClick();
        assertEquals("Product price is not entered", String.valueOf(price.getError()));
        price.setText("80");
        screen.findViewById(R.id.save_one_btn).performClick();
        // Once all three are set, the save reaches the server.
        waitUntil(() -> server.find("webProducts", "Name", "Ladoo") != null);
        assertEquals(1002, server.find("webProducts", "Name", "Ladoo").get("MerchantId").getAsInt());
    }

    @Test
    public void publishNeedsBothCategoriesAndAddsNewOrUpdatesSavedImages() throws Exception {
        merchant("1002", true);
        WebSiteMenuActivity menu = Robolectric.buildActivity(WebSiteMenuActivity.class).setup().get();
        Spinner category = menu.findViewById(R.id.businessCategory_Spinner);
        Spinner subCategory = menu.findViewById(R.id.subCategory_spinner);
        // Waits for the four categories and for the label, so loading is finished before publish
        // is tried.
        waitUntil(() -> category.getCount() == 4 && ((TextView) menu.findViewById(R.id.lebel)).getText().length() > 0);
        menu.findViewById(R.id.publish_txt).performClick();
        assertEquals("Please Select Business Category", ShadowToast.getTextOfLatestToast());
        category.setSelection(2);
        // Category position 2 loads three subcategories.
        waitUntil(() -> subCategory.getCount() == 3);
        settle();
        menu.findViewById(R.id.publish_txt).performClick();
        assertEquals("Please Select Business SubCategory", ShadowToast.getTextOfLatestToast());

        // No saved menu: the picked image goes as "add" (an "update" finds no menu to change).
        subCategory.setSelection(2);
        idleFor(100);
        menu.findViewById(R.id.upload_one).performClick();
        pickImage(menu, "tailor.png");
        assertEquals("Publish Successfully", publish(menu));
        JsonObject created = server.find("webMenus", "MerchantId", "1002");
        assertTrue(created.get("Image1").getAsString().endsWith("tailor.png"));
        assertEquals(2, created.get("BusinessCategoryId").getAsInt());
        // Category position 2 is saved as BusinessCategoryId 2.
        assertEquals(22, created.get("SubCategoryId").getAsInt());

        // A saved menu: the image goes as "update", which replaces one set meanwhile ("add" would not).
        merchant("1001", true);
        // Both screens load merchant 1001's saved menu before either one publishes.
        WebSiteMenuActivity first = open1001(), second = open1001();
        second.findViewById(R.id.upload_two).performClick();
        pickImage(second, "second.png");
        assertEquals("Publish Successfully", publish(second));
        first.findViewById(R.id.upload_two).performClick();
        pickImage(first, "first.png");
        assertEquals("Publish Successfully", publish(first));
        // The first screen publishes last, and its image replaces the one the second screen set,
        // so "update" was sent.
        assertTrue(server.find("webMenus", "MerchantId", "1001").get("Image2").getAsString().endsWith("first.png"));
    }

    /** Publishes and answers the toast that tells how it went. */
    private static String publish(WebSiteMenuActivity menu) {
        // The count is taken before the click, so that an older toast with the same text is not
        // taken for this publish's answer.
        int shown = ShadowToast.shownToastCount();
        menu.findViewById(R.id.publish_txt).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private WebSiteMenuActivity open1001() throws InterruptedException {
        WebSiteMenuActivity menu = Robolectric.buildActivity(WebSiteMenuActivity.class).setup().get();
        Spinner subCategory = menu.findViewById(R.id.subCategory_spinner);
        // Waits for the saved subcategory and then for late answers, as in the tests above.
        waitUntil(() -> "Sweet Shop".equals(subCategory.getSelectedItem()));
        settle();
        return menu;
    }
}
