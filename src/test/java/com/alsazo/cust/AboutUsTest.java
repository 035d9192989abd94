/*
 * Reads the expected text from the stub server's state, then polls until the text view is
 * non-empty. This way the assertion compares the loaded text, not the layout's initial blank.
 */
package com.alsazo.cust;

import static org.junit.Assert.assertEquals;

import com.alsazo.R;
import com.alsazo.about.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About us shows the text the server holds. */
public class AboutUsTest extends CustTestBase {

    @Test
    public void showsTheAboutText() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String expected = server.state().getAsJsonObject("aboutUs").get("AboutUSContents").getAsString();
        waitUntil(() -> !text(about, R.id.webview).isEmpty());
        assertEquals(expected, text(about, R.id.webview));
    }
}
