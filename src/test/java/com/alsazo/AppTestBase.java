package com.alsazo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alsazo.loginmodule.bean.Data;
import com.alsazo.stubserver.StubServer;
import com.alsazo.utils.Singleton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server replacement: one server for the whole test
 * JVM (the app's Retrofit clients keep the first base URL they see), back to its seed before each
 * test. Google Play services, the Play Store and the other host programs are played by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        synchronized (AppTestBase.class) {
            if (server == null) {
                server = StubServer.start(0);
                System.setProperty("alsazo.server", server.url());
            }
        }
        server.reset();
        // As on a phone, Retrofit hands enqueue() callbacks to the main thread: it picks its
        // Android platform when it first loads under the Dalvik VM name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
    }

    /** As after login: the seeded merchant saved as the app saves it. */
    protected static void saveMerchant(String merchantId) {
        Data data = StubServer.GSON.fromJson(server.find("merchants", "MerchantId", merchantId), Data.class);
        Singleton.INSTANCE.saveUserData(RuntimeEnvironment.getApplication(), data);
    }

    /** As after login and the dashboard: the merchant's id saved, the audit flag stored. */
    protected static Context merchant(String merchantId, boolean auditApproved) {
        Context app = RuntimeEnvironment.getApplication();
        Data data = new Data();
        data.setMerchantId(merchantId);
        Singleton.INSTANCE.saveUserData(app, data);
        app.getSharedPreferences("IsAuditApproval", Context.MODE_PRIVATE).edit()
                .putBoolean("IsAuditApprovalDone", auditApproved).commit();
        return app;
    }

    /** A language chosen in one test must not become the next test's "system" language. */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * Runs the main looper, and lets the network threads work, until the condition holds. A
     * condition that throws (a row not laid out yet) counts as not holding yet.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // checked again on the next round
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting");
    }

    /** Waits until the activity has started one of that class, passing over other intents. */
    protected static Intent started(Activity activity, Class<?> started) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(started.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lays a view out on a phone-sized screen (1080 px wide, up to 4000 high), so that a list's rows exist. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Lets delayed main-thread work (e.g. a Handler.postDelayed) come due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
