/*
 * Drives DBProductGroupDetailActivity under Robolectric against a server started once for the
 * class. It covers revealed, on-sale, sold-out and off-shelf groups and the buy panel's coupon,
 * count and balance rules. Tests open the screen in one of two ways: by group id, letting it load
 * itself, or through openToBuy with a preloaded basic_info and the buy flag. They then poll the
 * view tree with AppRunner.waitFor and confirm effects by reading the group and the balance back
 * through ShopApi. Each buying test signs in its own number, and any server switch a test flips is
 * reset in a finally block.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.AppConstants;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;
import com.dorsarix.ydb.bean.DBShareBean;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.productjoinlist.DBProductJoinListActivity;
import com.dorsarix.ydb.view.DBScrollView;
import com.dorsarix.ydb.webview.DBWebViewActivity;
import com.dorsarix.ydb.user.UserManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** The group detail screen and its buy panel against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductGroupDetailTest {

    /**
     * One server serves the whole class, so group counts can change between tests; the buying
     * tests read the current count instead of assuming fixed figures.
     */
    static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void signOut() {
        // Clears the signed-in user, so tests that never call signIn, such as the revealed-group
        // one, start signed out.
        YApplication.getInstance().getComponent(UserManager.class).setUser(null);
    }

    /** The group's detail as the signed-in user sees it. */
    public static DBProductGroupDetailInfo detail(int groupId) {
        Result<DBProductGroupDetailInfo> result = new Result<>();
        // AppRunner.await waits for the callback and returns its result, so callers get a plain
        // value.
        YApplication.getInstance().getComponent(ShopApi.class).fetchProductGroupDetail(0, groupId, result);
        return AppRunner.await(result);
    }

    /** The balance the server answers this request with; the app's own refreshes still in flight may land later. */
    static long balance() {
        Result<DBUserBean> result = new Result<>();
        YApplication.getInstance().getComponent(ShopApi.class).fetchUserInfo(result);
        AppRunner.await(result);
        return result.getResult().balance;
    }

    static Activity open(Intent intent, String shown) {
        // setup() runs the activity through create, start and resume; if the text never appears,
        // the failure message lists the texts on show, which makes a wrong page easy to spot.
        Activity activity = Robolectric.buildActivity(DBProductGroupDetailActivity.class, intent).setup().get();
        assertTrue(AppRunner.texts(activity, false).toString(),
                AppRunner.waitFor(() -> AppRunner.texts(activity, false).contains(shown), 10000));
        return activity;
    }

    /** Opens the group the way the home grid's buy button does: preloaded, with the buy panel. */
    static Activity openToBuy(int groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class);
        // basic_info is handed over as the preload, and the buy flag opens the panel without a
        // tap.
        intent.putExtra("detail", detail(groupId).basic_info);
        intent.putExtra("buy", true);
        Activity activity = Robolectric.buildActivity(DBProductGroupDetailActivity.class, intent).setup().get();
        // The panel counts as open once its buy button is both present and shown.
        assertTrue(AppRunner.waitFor(() -> {
            View panel = activity.findViewById(R.id.tv_buy);
            return panel != null && panel.isShown();
        }, 10000));
        // The usable coupons and the balance are loaded when the panel opens.
        AppRunner.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_my_account)).getText().toString().startsWith("我 的："), 5000);
        // Unlike the balance wait above, whose result is ignored, a panel whose coupons never
        // arrive fails here; the prices asserted later depend on the chosen coupon.
        assertTrue(AppRunner.waitFor(() -> couponsLoaded(activity), 10000));
        return activity;
    }

    /** The buy panel's coupon request has been answered (its loading dialog is closed then). */
    static boolean couponsLoaded(Activity activity) {
        ProductBuyView panel = find(activity.getWindow().getDecorView(), ProductBuyView.class);
        // loadingDialog is read straight from the panel; a panel not yet in the tree counts as not
        // loaded.
        return panel != null && !panel.loadingDialog.isShowing();
    }

    static void buy(Activity activity, String expectedToast) {
        // Clearing earlier toasts keeps an identical message from a previous purchase from
        // satisfying this wait.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_buy).performClick();
        // Only the toast is awaited; the caller checks whether the purchase took effect.
        assertTrue(AppRunner.waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aRevealedGroupShowsItsWinnerAndLeadsToTheProductsNextPeriod() {
        // Group 1002 (product 102) is revealed; 1004 is the product's period on sale.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class);
        // Only the id is passed, so the activity fetches the detail itself.
        intent.putExtra("groupId", 1002);
        Activity activity = open(intent, "立即前往");
        List<String> texts = AppRunner.texts(activity, false);
        assertTrue(texts.toString(), texts.contains("获奖者：晴天\t(杭州)"));
        assertTrue(texts.toString(), texts.contains("新一期正在火热进行中..."));

        clickText(activity, "立即前往");
        // The started intent carries only the product, and the page built from it must find period
        // 1004 on its own.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(102, next.getIntExtra("productId", 0));
        Activity nextPage = open(next, "期号：1004");
        assertTrue(AppRunner.texts(nextPage, false).contains("总需399人次"));
    }

    @Test
    public void buyingWithTheBestCouponTakesCoinsAndHandsOutNumbers() {
        DBUserBean user = AppRunner.signIn(server, "13900006001");
        server.setBalance(user.uid, 100000);
        // Read from the server, since another test in this class also buys into 1003.
        int before = detail(1003).basic_info.current_count;
        Activity activity = openToBuy(1003);
        // Ten shares at one coin: the phone's 10% coupon (1 coin) loses to 2 coins off from 10.
        assertEquals("10", ((EditText) activity.findViewById(R.id.et_count)).getText().toString());
        assertEquals("实付款：8夺宝币", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());
        buy(activity, "购买成功");

        DBProductGroupDetailInfo after = detail(1003);
        // Ten shares sold means the group's count rises by exactly ten and the user holds ten
        // numbers.
        assertEquals(before + 10, after.basic_info.current_count);
        assertEquals(10, after.self_numbers.length);
        // The balance counts 100 per coin: 8 coins paid leaves 100000 − 800 = 99200.
        assertEquals(100000 - 800, balance());
        // The page refreshes to the new share count on its own; the wait allows for that refresh.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(activity, false).contains("您参与了：10人次"), 10000));

        // The 10% coupon left (capped at 5 coins) is chosen next and takes 1 coin of 10.
        find(activity.getWindow().getDecorView(), ProductGroupDetailView.class).onBuyClick();
        assertTrue(AppRunner.waitFor(() -> couponsLoaded(activity)
                && ((TextView) activity.findViewById(R.id.tv_coupon)).getText().toString().equals("￥1"), 10000));
        assertEquals("实付款：9夺宝币", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void theCouponPickersChoiceIsWhatIsPaid() {
        DBUserBean user = AppRunner.signIn(server, "13900006004");
        // That is 1000 coins at the 100-per-coin scale the balance checks use, so no purchase here
        // is refused for money.
        server.setBalance(user.uid, 100000);
        Activity activity = openToBuy(1003);
        assertEquals("实付款：8夺宝币", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());

        // Picking the phone's 10% coupon instead of the best one.
        activity.findViewById(R.id.rl_coupon).performClick();
        CouponDialogView picker = shownPicker(activity);
        // The rows are the inner ListView of the picker's pull-to-refresh list.
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                picker.findViewById(R.id.listView)).getRefreshableView();
        // Rows are built through the adapter rather than read from the screen, so every coupon is
        // reached; only the checkbox of the named row is clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("手机9折券".equals(((TextView) row.findViewById(R.id.tv_discunt_name)).getText().toString())) {
                row.findViewById(R.id.cb_use_discunt).performClick();
            }
        }
        // The picked coupon takes 10% of 10, so 9 coins are due instead of the best choice's 8.
        assertEquals("实付款：9夺宝币", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());
        buy(activity, "购买成功");
        // 900 off 100000 shows that the server applied the picked coupon, not the best one.
        assertEquals(100000 - 900, balance());

        // No coupon: the full price, and the remaining coupon stays unused.
        ProductGroupDetailView detailView = find(activity.getWindow().getDecorView(), ProductGroupDetailView.class);
        // Waits until the detail view has reloaded after the purchase and shows the user's ten
        // numbers, before the panel is reopened.
        assertTrue(AppRunner.waitFor(() -> detailView.detailInfo != null && detailView.detailInfo.self_numbers.length == 10, 10000));
        detailView.onBuyClick();
        // With only the fixed coupon left, the panel again picks it, giving 10 − 2 = 8.
        assertTrue(AppRunner.waitFor(() -> couponsLoaded(activity)
                && ((TextView) activity.findViewById(R.id.tv_value)).getText().toString().equals("实付款：8夺宝币"), 10000));
        activity.findViewById(R.id.rl_coupon).performClick();
        // The no-coupon option clears the choice, so the label falls back to a count of usable
        // coupons.
        shownPicker(activity).findViewById(R.id.iv_useless_check).performClick();
        assertEquals("有1张优惠券可用", ((TextView) activity.findViewById(R.id.tv_coupon)).getText().toString());
        assertEquals("实付款：10夺宝币", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());
        buy(activity, "购买成功");
        // At the full price of 10 coins: 100000 − 900 − 1000 = 98100.
        assertEquals(100000 - 900 - 1000, balance());
        Result<com.dorsarix.ydb.bean.DBCouponsList> left = new Result<>();
        // The spent 10% coupon is gone, and the one left is the fixed coupon that was never used.
        YApplication.getInstance().getComponent(ShopApi.class).fetchCoupons(left);
        assertTrue(AppRunner.waitFor(() -> left.success != null, 10000));
        assertEquals(1, left.getResult().coupons.size());
        assertEquals("满10减2", left.getResult().coupons.get(0).name);
    }

    @Test
    public void aPreloadedDetailShowsTheLatestPurchasesInTurn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class);
        // Only the preload is passed, with no buy flag and no signed-in user.
        intent.putExtra("detail", detail(1004).basic_info);
        Activity activity = open(intent, "期号：1004");
        ProductGroupDetailView view = find(activity.getWindow().getDecorView(), ProductGroupDetailView.class);
        // The ticker's hints come every 4.6 to 6.6 s: let the clock run on.
        assertTrue(view.recentJoinText.getText().toString(), AppRunner.waitFor(() -> {
            // Each poll advances the main looper by 500 ms, so the ticker's scheduled hints fire
            // without real waiting.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // The bar must be visible, and its text must match the hint pattern with a count and
            // an age in seconds or minutes.
            return view.recentJoinBar.getVisibility() == View.VISIBLE
                    && view.recentJoinText.getText().toString().matches(".+ 参加了\\d+人次,\\d+(秒|分钟)前");
        }, 10000));
    }

    @Test
    public void aGroupSoldOutUnderThePanelJumpsToTheNextPeriod() {
        DBUserBean user = AppRunner.signIn(server, "13900006005");
        server.setBalance(user.uid, 1000000);
        // The panel opens before the group is filled, so what it offers reflects the earlier
        // state.
        Activity activity = openToBuy(1008);
        DBProductGroupDetailInfo before = detail(1008);
        Result<Object> rest = new Result<>();
        // Buying exactly the remainder through ShopApi fills the group; for example, 40 of 50
        // taken leaves 10 to buy.
        YApplication.getInstance().getComponent(ShopApi.class).buyProductGroup(1008,
                before.basic_info.total_count - before.basic_info.current_count, 0, new int[0], rest);
        assertTrue(AppRunner.waitFor(() -> rest.success != null, 10000));

        // The panel still offers ten: the server answers 504 and the page moves on to the next period.
        buy(activity, "商品团期已满，将自动跳转到下一期");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Product 106 is the one group 1008 belongs to, the same product the off-shelf test
        // switches.
        assertEquals(106, next.getIntExtra("productId", 0));
        Activity nextPage = Robolectric.buildActivity(DBProductGroupDetailActivity.class, next).setup().get();
        // The next period's page must show a period number other than the sold-out one.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(nextPage, false).stream()
                .anyMatch(t -> t.startsWith("期号：") && !t.equals("期号：1008")), 10000));
    }

    @Test
    public void theBuyPanelRefusesWhatTheServerOrTheCountRuleOut() {
        DBUserBean user = AppRunner.signIn(server, "13900006002");
        // A zero balance makes a valid count fail on money rather than on the count.
        server.setBalance(user.uid, 0);
        Activity activity = openToBuy(1008);
        int before = detail(1008).basic_info.current_count;

        ((EditText) activity.findViewById(R.id.et_count)).setText("99999999999");
        // The panel does not keep an entry this long; the field must read back as 0 before 0 is
        // entered explicitly.
        assertEquals("0", ((EditText) activity.findViewById(R.id.et_count)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_count)).setText("0");
        // Only commands received after this point are searched, which proves the zero count never
        // reached the server.
        int sent = server.receivedCommands().size();
        buy(activity, "请选择购买数量");
        assertFalse(server.receivedCommands().subList(sent, server.receivedCommands().size()).contains("BuyProductGroup"));

        ((EditText) activity.findViewById(R.id.et_count)).setText("5");
        // Five shares with no coins must be refused for balance.
        buy(activity, "余额不足，请充值");

        server.setBalance(user.uid, 10000);
        // The frozen flag is cleared in finally, so a failed wait cannot leave the shared server
        // frozen for later tests.
        server.setCoinsFrozen(user.uid, true);
        try {
            buy(activity, "你的夺宝币已被冻结，详情请咨询客服：010-55501234");
        } finally {
            server.setCoinsFrozen(user.uid, false);
        }
        // None of the three refusals sold a share or took a coin: the count is unchanged and the
        // 10000 set above is still there.
        assertEquals(before, detail(1008).basic_info.current_count);
        assertEquals(10000, balance());
    }

    @Test
    public void aProductOffTheShelfClosesItsDetail() {
        // Group 1008 belongs to product 106, so taking the product off the shelf must make the
        // group's page close with a toast.
        server.setOffShelf(106, true);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class);
            intent.putExtra("groupId", 1008);
            Activity activity = Robolectric.buildActivity(DBProductGroupDetailActivity.class, intent).setup().get();
            // The page must finish on its own once its load is refused.
            assertTrue(AppRunner.waitFor(activity::isFinishing, 10000));
            assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setOffShelf(106, false);
        }
    }

    @Test
    public void aSoldOutGroupCountsDownIsDrawnAndItsNextPeriodOpens() {
        DBUserBean user = AppRunner.signIn(server, "13900006003");
        server.setBalance(user.uid, 1000000);
        // The reveal delay is shortened to 1.5 s so the countdown ends within the waits below;
        // finally puts back 180000 ms for the other tests.
        server.setRevealDelay(1500);
        try {
            Activity activity = openToBuy(1006);
            DBProductGroupDetailInfo before = detail(1006);
            // "全部" puts the whole remaining count.
            activity.findViewById(R.id.tv_50).performClick();
            // The remainder, for example 100 − 95 = 5, is what the button must put in the count
            // field.
            int left = before.basic_info.total_count - before.basic_info.current_count;
            assertEquals(String.valueOf(left), ((EditText) activity.findViewById(R.id.et_count)).getText().toString());
            buy(activity, "购买成功");
            // Selling out switches the page to a countdown with a link to the next period.
            assertTrue(AppRunner.texts(activity, false).toString(), AppRunner.waitFor(() -> AppRunner.texts(activity, false).stream()
                    .anyMatch(t -> t.startsWith("揭晓倒计时：")) && AppRunner.texts(activity, false).contains("立即前往"), 10000));
            // At the end of the countdown the page reloads and shows the winner drawn from the numbers sold.
            assertTrue(AppRunner.texts(activity, false).toString(), AppRunner.waitFor(() -> AppRunner.texts(activity, false).stream()
                    .anyMatch(t -> t.startsWith("获奖者：")), 10000));
            // A winner line built from missing user data would contain "null", and none may.
            assertFalse(AppRunner.texts(activity, false).toString(), AppRunner.texts(activity, false).stream()
                    .anyMatch(t -> t.startsWith("获奖者：") && t.contains("null")));
            DBProductGroupDetailInfo drawn = detail(1006);
            assertEquals(3, drawn.status);
            // The lucky number must be one of the sold numbers, counting from 10000001; a group of
            // 50 allows 10000001 to 10000050.
            assertTrue(drawn.lucky_num >= 10000001 && drawn.lucky_num < 10000001 + drawn.basic_info.total_count);
            assertTrue(AppRunner.texts(activity, false).contains("幸运号码：\t" + drawn.lucky_num));
        } finally {
            server.setRevealDelay(180000);
        }
    }

    @Test
    public void pullingUpOpensTheProductsImageTextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class);
        intent.putExtra("groupId", 1005);
        Activity activity = open(intent, "期号：1005");
        DBScrollView scroll = find(activity.getWindow().getDecorView(), DBScrollView.class);
        // Calls the scroll view's footer handler directly rather than simulating a drag.
        scroll.onFooterLoading();
        // A one-slot array lets the lambda store the intent it polled for.
        Intent[] page = new Intent[1];
        assertTrue(AppRunner.waitFor(() -> (page[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, 10000));
        assertEquals(DBWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("图文详情", page[0].getStringExtra("title"));
        // The description arrives as a whole HTML document in the code extra, and its image tags
        // point at the server's base URL.
        assertTrue(page[0].getStringExtra("code"), page[0].getStringExtra("code").startsWith("<!DOCTYPE html>"));
        assertTrue(page[0].getStringExtra("code").contains("14英寸轻薄笔记本"));
        assertTrue(page[0].getStringExtra("code").contains("<img src=\"" + server.baseUrl() + "/img/p103-1@360x360.png\"/>"));
    }

    @Test
    public void theRowsAndButtonsOpenRecordsPastRevealsCalculationAndShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBProductGroupDetailActivity.class);
        intent.putExtra("groupId", 1001);
        Activity activity = open(intent, "计算详情");
        // Views are found by fixed ids here, and each click is followed by a check of the screen
        // it started.
        activity.findViewById(0x000010).performClick();
        Intent records = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DBProductJoinListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1001, records.getIntExtra("groupId", 0));
        activity.findViewById(0x000013).performClick();
        assertEquals(108, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("productId", 0));
        clickText(activity, "计算详情");
        Intent calc = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("计算详情", calc.getStringExtra("title"));
        // The calculation page is a URL on the server that carries the group id as a query
        // parameter.
        assertEquals(server.baseUrl() + "/page/luck_help.html?group_id=1001", calc.getStringExtra("url"));
        activity.findViewById(0x000011).performClick();
        DBShareBean share = (DBShareBean) Shadows.shadowOf(activity).getNextStartedActivity().getSerializableExtra("bean");
        assertEquals("不锈钢保温杯 500ml", share.getContent());
        // The share URL is AppConstants.SHARE_URL_PREFIX followed by a fixed suffix, trailing
        // newline included.
        assertEquals(AppConstants.SHARE_URL_PREFIX + "MTAwMQ==\n", share.getUrl());
        activity.findViewById(1).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The coupon picker on show (each opening adds a new one over the panel). */
    static CouponDialogView shownPicker(Activity activity) {
        ProductBuyView panel = find(activity.getWindow().getDecorView(), ProductBuyView.class);
        // Only visible pickers count, and if none is visible the test fails.
        for (int i = panel.getChildCount() - 1; i >= 0; i--) {
            if (panel.getChildAt(i) instanceof CouponDialogView && panel.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (CouponDialogView) panel.getChildAt(i);
            }
        }
        throw new AssertionError("no coupon picker on show");
    }

    /**
     * Searches depth-first in child order, root included, and returns the first match or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    /**
     * Matches the whole text exactly, without trimming; the first match in depth-first order wins.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
