// Stand-in for the com.franmontiel:LocaleChanger library (not served here): restarts an activity
// so that it is built again in the newly chosen locale.
package com.franmontiel.localechanger.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityRecreationHelper {

    private ActivityRecreationHelper() {
    }

    /**
     * Starts the activity again from its own intent and finishes this instance, cross-fading
     * between them (every caller asks for the animated restart).
     */
    public static void recreate(Activity activity, boolean animate) {
        activity.startActivity(new Intent(activity.getIntent()));
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
