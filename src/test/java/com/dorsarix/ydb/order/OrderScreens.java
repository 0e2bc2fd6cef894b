package com.dorsarix.ydb.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.AppRunner.Result;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Shadows;

/** Helpers of the prize, address and coin tests: addresses, screens, texts, taps. */
public class OrderScreens {

    public static ShopApi api() {
        return YApplication.getInstance().getComponent(ShopApi.class);
    }

    /** Saves an address through the app's API call; returns it as the server stored it. */
    public static DBAddress saveAddress(String name, String mobile, String detail, boolean isDefault) {
        DBAddr addr = new DBAddr();
        addr.province = "北京市";
        addr.city = "北京市";
        addr.area = "朝阳区";
        addr.detail = detail;
        Result<DBAddress> saved = new Result<>();
        api().addUserAddress(0, addr, name, mobile, isDefault, saved);
        return AppRunner.await(saved);
    }

    /** Binds an address to a prize record through the app's API call. */
    public static void bind(int recordId, long addrId) {
        Result<Object> bound = new Result<>();
        api().bindAddress(recordId, addrId, "", bound);
        AppRunner.await(bound);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the screen shows the text (also scrolled out of view). */
    public static void waitForText(Activity activity, String text) {
        assertTrue(text + " not in " + AppRunner.texts(activity, false),
                AppRunner.waitFor(() -> AppRunner.texts(activity, false).contains(text), 10000));
    }

    /** The first visible TextView with exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that handles a tap on a visible text (the text itself or a row around it), or null. */
    public static View tappable(Activity activity, String text) {
        return tappable(activity.getWindow().getDecorView(), text);
    }

    public static View tappable(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        for (View view : found) {
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, String text, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the view that shows the text. */
    public static void tap(Activity activity, String text) {
        assertTrue(text + " not tappable in " + AppRunner.texts(activity, false),
                AppRunner.waitFor(() -> tappable(activity, text) != null, 10000));
        tappable(activity, text).performClick();
        AppRunner.waitFor(() -> false, 100);
    }

    /** The first visible view of the class in the screen. */
    public static <T extends View> T first(View view, Class<T> cls) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text in the dialog shown last. */
    public static void tapInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(text, dialog != null && dialog.isShowing());
        View view = tappable(dialog.getWindow().getDecorView(), text);
        assertTrue(text, view != null);
        view.performClick();
        AppRunner.waitFor(() -> false, 100);
    }

    /** Types into the input that shows the hint. */
    public static void type(Activity activity, String hint, String text) {
        android.widget.EditText input = byHint(activity.getWindow().getDecorView(), hint);
        assertTrue(hint, input != null);
        input.setText(text);
    }

    private static android.widget.EditText byHint(View view, String hint) {
        if (view instanceof android.widget.EditText && ((android.widget.EditText) view).getHint() != null
                && hint.equals(((android.widget.EditText) view).getHint().toString())) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = byHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's addresses as the server answers UserAddrList. */
    public static List<DBAddress> addresses() {
        Result<List<DBAddress>> list = new Result<>();
        api().fetchAddressList(list);
        return AppRunner.await(list);
    }

    /** The next screen the activity started. */
    public static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    public static Intent nextApp(Activity activity) {
        return Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
    }
}
