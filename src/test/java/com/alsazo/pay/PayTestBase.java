package com.alsazo.pay;

import android.view.View;

import com.alsazo.AppTestBase;

/** Payments run for a logged-in merchant, saved as the login screen saves it. */
abstract class PayTestBase extends AppTestBase {

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
