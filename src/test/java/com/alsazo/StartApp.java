/*
 * A smoke run with no assertions. It builds the launcher activity and waits until it either starts
 * a next screen or shows a dialog. It then builds that screen from the captured intent and prints
 * each window's visible, non-empty texts. The printing walks the view tree depth-first and skips
 * any subtree under a view that is not visible.
 */
package com.alsazo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsazo.loginmodule.view.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone would: the server replacement, then the manifest's launcher activity
 * (SplashScreen) under Robolectric. Prints each screen that opens and the texts it shows.
 * Run: mvn -B -q test -Dtest=StartApp   (not part of the test suite)
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash.getClass().getName(), splash.getWindow().getDecorView());
        Intent[] next = new Intent[1];
        // Each round moves main-looper time on by 100 ms so that delayed splash work can fire. The
        // wait ends on whichever comes first, a started activity or a dialog.
        waitUntil(() -> {
            idleFor(100);
            next[0] = Shadows.shadowOf(splash).getNextStartedActivity();
            return next[0] != null || ShadowDialog.getLatestDialog() != null;
        });
        // No intent means the dialog ended the wait, so its window is printed instead of a next
        // screen.
        if (next[0] == null) {
            show("update dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
            return;
        }
        Activity screen = Robolectric.buildActivity(classOf(next[0]), next[0]).setup().get();
        idleFor(1000);
        show(screen.getClass().getName(), screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(String name, View root) {
        System.out.println("== " + name);
        print(root);
    }

    private static void print(View view) {
        // Returning here skips the hidden view's whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
