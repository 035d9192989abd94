/*
 * Checks the website product screen for category 1: merchant 1001's saved product loads into slot
 * one, and slot two is filled with a picked image, a name and a price and saved. The saved product
 * must carry the same image bytes that were picked, and deleting it restarts the screen. A new
 * screen then leads on to the discount screen or back to the package screen. A second test lets
 * the products request fail and checks that each progress spinner is closed and the screen stays
 * open.
 */
package com.alsazo.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.alsazo.R;
import com.alsazo.createWebsite.CreateWebSiteDiscountActivity;
import com.alsazo.createWebsite.CreateWebSiteProductActivity;
import com.alsazo.packagedetail.PackageDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

/** The website products (category 1). */
public class WebsiteProductsTest extends WebTestBase {

    @Test
    public void loadsPicksSavesDeletesAndMovesOn() throws Exception {
        merchant("1001", true);
        CreateWebSiteProductActivity screen = Robolectric.buildActivity(CreateWebSiteProductActivity.class).setup().get();
        EditText name1 = screen.findViewById(R.id.et_product_name_one);
        // Slot one is filled with the saved product.
        waitUntil(() -> name1.getText().toString().equals("Kaju Katli"));
        assertEquals("₹450", ((EditText) screen.findViewById(R.id.et_product_price_one)).getText().toString());
        // A saved slot shows its download and delete controls, and the third card stays hidden
        // until slot two is saved.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.downloadfile_product_one).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_product_cancel_one).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cardview_three).getVisibility());

        // Slot 2: picked image, name and price saved as a new product; the next card opens.
        screen.findViewById(R.id.product_image_two).performClick();
        pickImage(screen, "rasgulla.png");
        // A picked image hides the slot's upload placeholder.
        assertEquals(View.GONE, screen.findViewById(R.id.upload_two).getVisibility());
        ((EditText) screen.findViewById(R.id.et_product_name_two)).setText("Rasgulla");
        ((EditText) screen.findViewById(R.id.et_product_price_two)).setText("120");
        screen.findViewById(R.id.save_two_btn).performClick();
        JsonArray products = server.list("webProducts");
        // Saving slot two adds a second product and opens card three.
        waitUntil(() -> products.size() == 2 && screen.findViewById(R.id.cardview_three).getVisibility() == View.VISIBLE);
        JsonObject saved = products.get(1).getAsJsonObject();
        assertEquals("Rasgulla", saved.get("Name").getAsString());
        assertEquals(120, saved.get("ActualPrice").getAsInt());
        assertEquals(1, saved.get("ProductCategoryId").getAsInt());
        // The image's key in "webImages" is its URL without the "/web/images/" prefix.
        String image = saved.get("ImageUrl").getAsString().replace("/web/images/", "");
        // The stored image decodes to the same bytes that were picked, so the upload kept the file
        // as it was.
        assertArrayEquals(PNG, Base64.getDecoder().decode(server.state().getAsJsonObject("webImages").get(image).getAsString()));
        // After the save, the price is shown again as "₹120".
        waitUntil(() -> ((EditText) screen.findViewById(R.id.et_product_price_two)).getText().toString().equals("₹120"));

        // Delete slot 2: gone from the server, the screen starts again.
        screen.findViewById(R.id.img_product_cancel_two).performClick();
        waitUntil(() -> products.size() == 1);
        // Deleting a product finishes the screen, so that it can start again.
        waitUntil(screen::isFinishing);
        assertEquals("Product Deleted Successfully", ShadowToast.getTextOfLatestToast());

        // Slot 1 saved and nothing unsaved: next opens the special discount screen; back the package.
        CreateWebSiteProductActivity again = Robolectric.buildActivity(CreateWebSiteProductActivity.class).setup().get();
        waitUntil(() -> ((EditText) again.findViewById(R.id.et_product_name_one)).getText().length() > 0);
        again.findViewById(R.id.next).performClick();
        assertEquals(CreateWebSiteDiscountActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.back).performClick();
        assertEquals(PackageDetailsActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Back also finishes this screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void failedAnswersCloseTheSpinner() throws Exception {
        merchant("1001", true);
        CreateWebSiteProductActivity screen = Robolectric.buildActivity(CreateWebSiteProductActivity.class).setup().get();
        EditText name1 = screen.findViewById(R.id.et_product_name_one);
        waitUntil(() -> name1.getText().toString().equals("Kaju Katli"));
        // The products fail from here on: the save and the delete end their spinner, the screen
        // stays, and a new screen shows the list's error without a spinner left over.
        backEndFails(server.state(), "webProducts");
        screen.findViewById(R.id.product_image_two).performClick();
        pickImage(screen, "rasgulla.png");
        ((EditText) screen.findViewById(R.id.et_product_name_two)).setText("Rasgulla");
        ((EditText) screen.findViewById(R.id.et_product_price_two)).setText("120");
        screen.findViewById(R.id.save_two_btn).performClick();
        // The spinner is already showing when the click returns.
        assertTrue(spinnerShown());
        // The failed answer closes the spinner.
        waitUntil(() -> !spinnerShown());
        screen.findViewById(R.id.img_product_cancel_one).performClick();
        assertTrue(spinnerShown());
        waitUntil(() -> !spinnerShown());
        // A failed delete does not finish the screen.
        assertFalse(screen.isFinishing());

        Robolectric.buildActivity(CreateWebSiteProductActivity.class).setup();
        // The list's failure shows "Server Error" and leaves no spinner showing.
        waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinnerShown());
    }
}
