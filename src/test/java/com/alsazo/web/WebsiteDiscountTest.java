/*
 * Fills slot one of the special discount screen with an image, a name, a price and a new price,
 * saves it, and checks that the server record has category 2 and both prices. It then checks that
 * next and back start the right screens, and that slot one's delete removes only this screen's
 * category.
 */
package com.alsazo.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alsazo.R;
import com.alsazo.createWebsite.CreateWebSiteDiscountActivity;
import com.alsazo.createWebsite.CreateWebSiteProductActivity;
import com.alsazo.websitemenu.WebSiteMenuActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The special discount products (category 2), with the new price. */
public class WebsiteDiscountTest extends WebTestBase {

    @Test
    public void savesWithNewPriceMovesOnAndDeletesItsOwnProduct() throws Exception {
        merchant("1001", true);
        CreateWebSiteDiscountActivity screen = Robolectric.buildActivity(CreateWebSiteDiscountActivity.class).setup().get();
        screen.findViewById(R.id.product_image_one).performClick();
        pickImage(screen, "barfi.png");
        ((EditText) screen.findViewById(R.id.et_product_name_one)).setText("Barfi");
        ((EditText) screen.findViewById(R.id.et_product_price_one)).setText("300");
        ((EditText) screen.findViewById(R.id.et_discount_price_one)).setText("250");
        screen.findViewById(R.id.save_one_btn).performClick();
        EditText newPrice = screen.findViewById(R.id.et_discount_price_one);
        // The field is redrawn as "₹250" once the save's answer has been handled.
        waitUntil(() -> newPrice.getText().toString().equals("₹250"));
        JsonArray products = server.list("webProducts");
        // The new product is the last entry; entry 0 is the category 1 product that was already
        // saved.
        JsonObject saved = products.get(products.size() - 1).getAsJsonObject();
        assertEquals(2, saved.get("ProductCategoryId").getAsInt());
        assertEquals(300, saved.get("ActualPrice").getAsInt());
        assertEquals(250, saved.get("NewPrice").getAsInt());

        screen.findViewById(R.id.next).performClick();
        assertEquals(WebSiteMenuActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // This screen stays behind the menu, its places still usable: a tap asks for a picture.
        screen.findViewById(R.id.product_image_two).performClick();
        // Request code 2 shows the image tap came from slot two.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);

        // Slot 1's delete takes this screen's category: the discount product goes, category 1's stays.
        screen.findViewById(R.id.img_product_cancel_one).performClick();
        waitUntil(screen::isFinishing);
        // After the delete, the first entry is still the category 1 product.
        assertEquals(1, products.get(0).getAsJsonObject().get("ProductCategoryId").getAsInt());
        screen.findViewById(R.id.back).performClick();
        // Back is still handled while the screen is finishing.
        assertEquals(CreateWebSiteProductActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
