/*
 * Clicks the button on the main screen, waits until the city spinner's adapter holds four entries
 * and the response label has text, then checks that the label shows the selected city, Pune.
 */
package com.alsazo.dash;

import com.alsazo.AppTestBase;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import com.alsazo.R;
import com.alsazo.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CitiesTest extends AppTestBase {

    /** GetAvailableCity fills the spinner and the selected city is shown. */
    @Test
    public void availableCitiesFillTheSpinner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnClick).performClick();
        Spinner spinner = activity.findViewById(R.id.mySpinner);
        // The null check comes first because the spinner may have no adapter yet when the wait
        // starts, and getCount on null would throw.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 4);
        waitUntil(() -> ((TextView) activity.findViewById(R.id.lblResponse)).getText().length() > 0);
        assertEquals("Pune", ((TextView) activity.findViewById(R.id.lblResponse)).getText().toString());
    }
}
