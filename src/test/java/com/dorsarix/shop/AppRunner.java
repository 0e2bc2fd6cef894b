package com.dorsarix.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AppConstants;
import com.dorsarix.ydb.index.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * Runs the app the way the host does: the stand-in server on a free loopback port, the app's
 * server settings pointed at it, SplashActivity launched, its permission request answered, and
 * the next screen followed.
 */
public class AppRunner {

    public final ShopServer server;

    public AppRunner(int appType) throws Exception {
        server = new ShopServer(AppConstants.aesKey);
        server.setAppType(appType);
        server.start();
        AppConstants.setHost(server.baseUrl());
    }

    public void stop() {
        server.stop();
    }

    /** Lets the main looper and the background work run until the condition holds or time runs out. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Starts SplashActivity, grants what it asks for and returns the screen it opens next. */
    public Activity launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = splash.get();
        String[] asked = Shadows.shadowOf(activity).getLastRequestedPermission() == null ? null
                : Shadows.shadowOf(activity).getLastRequestedPermission().permissions;
        if (asked != null) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] results = new int[asked.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(
                    Shadows.shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        }
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, 20000);
        if (next[0] == null) {
            throw new IllegalStateException("SplashActivity opened no screen");
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The texts that are shown on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
