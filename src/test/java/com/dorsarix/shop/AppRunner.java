package com.dorsarix.shop;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AppConstants;
import com.brarario.android.core.DTImageView;
import com.dorsarix.ydb.index.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;

/**
 * Runs the app the way the host does: the stand-in server on a free loopback port, the app's
 * server settings pointed at it, SplashActivity launched, its permission request answered, and
 * the next screen followed.
 */
public class AppRunner {

    private static ShopServer shared;

    public final ShopServer server;

    /**
     * Starts the stand-in server and points the app at it; call it from @BeforeClass, which
     * Robolectric runs before it creates the application, so that the components' first calls
     * at the app's creation reach it too.
     */
    public static ShopServer startServer() throws Exception {
        if (shared == null) {
            shared = new ShopServer(AppConstants.aesKey);
            shared.start();
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        AppConstants.setHost(shared.baseUrl());
        return shared;
    }

    public AppRunner(int appType) throws Exception {
        server = startServer();
        server.setAppType(appType);
        // The host device has its external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
                : Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] results = new int[asked.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(
                    Shadows.shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        }
        final Intent[] next = new Intent[1];
        // The permission request itself is an intent to the system's dialog: skip it.
        waitFor(() -> {
            Intent started;
            while ((started = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        }, 20000);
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
        return texts(activity, true);
    }

    /** The texts of the visible views, on the screen only or also those scrolled out of it. */
    public static List<String> texts(Activity activity, boolean onScreenOnly) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), onScreenOnly, out);
        return out;
    }

    private static void collect(View view, boolean onScreenOnly, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (!onScreenOnly || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof DTImageView && (!onScreenOnly || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            String url = imageUrl((DTImageView) view);
            if (url != null) {
                out.add("[image " + url + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), onScreenOnly, out);
            }
        }
    }

    /** The address a DTImageView shows (the view keeps it to itself). */
    private static String imageUrl(DTImageView view) {
        try {
            java.lang.reflect.Field field = DTImageView.class.getDeclaredField("url");
            field.setAccessible(true);
            return (String) field.get(view);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * FileProvider keeps the folders of the first app it served for the whole run, while
     * Robolectric gives each test new folders: tests that hand out file links forget them first.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** What a call of the app hands back to a test: whether it succeeded, and its error text. */
    public static class Result<T> extends AsyncResult<T> {
        public Boolean success;
        public String message;

        public Result() {
            super(null, 0);
        }

        @Override
        protected void onComplete(boolean ok) {
            if (success == null) {
                success = ok;
                message = getErrorMessage();
            }
        }
    }

    /** Waits for the result, which must be a success, and gives its value. */
    public static <T> T await(Result<T> result) {
        assertTrue(waitFor(() -> result.success != null, 10000));
        assertTrue(result.message, result.success);
        return result.getResult();
    }

    /** Signs in the way the login screen does: a code by SMS, then the login with it. */
    public static DBUserBean signIn(ShopServer server, String mobile) {
        ShopApi api = YApplication.getInstance().getComponent(ShopApi.class);
        Result<Integer> sent = new Result<>();
        api.requestSmsCode(mobile, sent);
        assertTrue(waitFor(() -> sent.success != null, 10000));
        Result<DBUserBean> login = new Result<>();
        api.loginByMobile(mobile, server.smsCode(mobile), login);
        DBUserBean user = await(login);
        YApplication.getInstance().getComponent(UserManager.class).setUser(user);
        return user;
    }

    /** Taps the view showing this text, or the nearest parent that listens for taps. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
