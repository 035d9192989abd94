package com.alsazo.pay;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alsazo.AppTestBase;
import com.razorpay.CheckoutActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Payments run for a logged-in merchant, saved as the login screen saves it. */
abstract class PayTestBase extends AppTestBase {

    /** This phone has no Google Play services, whose advertising id the checkout asks for. */
    @Before
    public void noPlayServices() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * The Razorpay checkout screen the payment screen opens, once it has been asked for (other
     * starts are passed over), started with that intent as the system would start it: it takes
     * the app's Amazon Pay plug-in and stays open.
     */
    static IntentForResult checkout(Activity activity) {
        IntentForResult[] found = new IntentForResult[1];
        waitUntil(() -> {
            for (IntentForResult i; found[0] == null && (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(CheckoutActivity.class.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        ActivityController<CheckoutActivity> checkout = Robolectric.buildActivity(CheckoutActivity.class, found[0].intent).setup();
        idleFor(500);
        assertFalse("the checkout finished at once", checkout.get().isFinishing());
        checkout.pause().stop().destroy();
        return found[0];
    }
}
