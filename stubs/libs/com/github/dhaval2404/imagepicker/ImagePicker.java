// Stand-in for the com.github.dhaval2404:imagepicker library (not served here): asks the system's
// image picker for one image; the chosen image's content Uri comes back as the result intent's
// data through the activity's onActivityResult.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class ImagePicker {

    private static final int REQUEST_CODE = 2404;

    /** Java callers reach with() as ImagePicker.Companion.with(activity). */
    public static final Companion Companion = new Companion();

    public static class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
