package com.obvevik.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.AppRunner.Result;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;
import com.obvevik.market.index.MIndexActivity;
import com.obvevik.market.order.MCreateOrderActivity;
import com.obvevik.market.productDetail.MProductDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Helpers of the market's tests: addresses, orders, clicks by text, the next screen, the shown texts. */
public final class Market {

    private Market() {
    }

    /** A shipping address of the signed-in user, saved the way the address form does (AddUserAddr); returns its addr_id. */
    public static long addAddress(String name, boolean isDefault) {
        DBAddr addr = new DBAddr();
        addr.province = "浙江省";
        addr.city = "杭州市";
        addr.area = "西湖区";
        addr.detail = "文三路 1 号";
        Result<DBAddress> saved = new Result<>();
        YApplication.getInstance().getComponent(ShopApi.class)
                .addUserAddress(0, addr, name, "13900010000", isDefault, saved);
        return AppRunner.await(saved).addr_id;
    }

    /** The signed-in user's addresses, as the address lists fetch them (UserAddrList). */
    public static List<DBAddress> addresses() {
        Result<List<DBAddress>> list = new Result<>();
        YApplication.getInstance().getComponent(ShopApi.class).fetchAddressList(list);
        return AppRunner.await(list);
    }

    /** Home, the grid's first product, buy now: the order confirmation screen. */
    public static MCreateOrderActivity buyNow() throws Exception {
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        GridView grid = home.findViewById(R.id.goods_list);
        assertTrue(AppRunner.waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).performClick();
        MProductDetailActivity detail = follow(home, MProductDetailActivity.class);
        detail.findViewById(R.id.buy_commit).performClick();
        return follow(detail, MCreateOrderActivity.class);
    }

    /** The shown views of a class under root, in layout order. */
    public static <V extends View> List<V> views(View root, Class<V> cls) {
        List<V> found = new ArrayList<>();
        if (cls.isInstance(root) && root.isShown()) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    /** Creates an order the way the confirmation screen does; returns its order_sn. */
    public static String createOrder(long addrId, int productId, int buyNum) {
        Result<String> created = new Result<>();
        YApplication.getInstance().getComponent(ShopApi.class)
                .createGeneralOrder(productId, buyNum, addrId, "", "", "", created);
        return AppRunner.await(created).split(",")[0];
    }

    public static List<String> texts(Activity activity) {
        return AppRunner.texts(activity, false);
    }

    /** Clicks the shown view whose text is {@code text}. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + texts(activity), view);
        view.performClick();
        AppRunner.waitFor(() -> true, 0);
    }

    /** Clicks the button {@code text} of the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        view.performClick();
        AppRunner.waitFor(() -> true, 0);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen the activity opened (waiting for it), or null. */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        Intent[] next = new Intent[1];
        AppRunner.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Starts the screen the activity opened next. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity activity, Class<A> expected) {
        Intent next = nextStarted(activity, 5000);
        assertNotNull(activity.getClass().getSimpleName() + " opened no screen", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static boolean waitForText(Activity activity, String text, long timeoutMs) {
        return AppRunner.waitFor(() -> texts(activity).contains(text), timeoutMs);
    }
}
