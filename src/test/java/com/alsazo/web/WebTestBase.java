package com.alsazo.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.alsazo.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** The website screens' tests: a saved merchant, and the host's part of picking an image. */
abstract class WebTestBase extends AppTestBase {

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGPQqzUCIgYIBQAYKgN1RttJhQAAAABJRU5ErkJggg==");

    /** Lets answers still on their way arrive (a spinner's choice may load its list more than once). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The back end fails: every request that reads this field of its data is answered HTTP 500. */
    static void backEndFails(JsonObject data, String field) {
        data.addProperty(field, "unavailable");
    }

    /** Whether the latest dialog, the progress spinner a screen shows for its request, is still showing. */
    static boolean spinnerShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing();
    }

    /**
     * The host's part after a tap on an image place: grants the storage permission the screen
     * asked for, then answers the picker it opened with a picked file, as the gallery does.
     */
    static File pickImage(Activity activity, String fileName) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        File file = new File(activity.getCacheDir(), fileName);
        Files.write(file.toPath(), PNG);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }
}
