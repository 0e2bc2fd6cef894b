package com.dorsarix.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.UserJoin.DBUserJoinListActivity;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.classify.ClassifyActivity;
import com.dorsarix.ydb.coupon.DBCouponActivity;
import com.dorsarix.ydb.index.ChosenActivity;
import com.dorsarix.ydb.login.LoginActivity;
import com.dorsarix.ydb.money.DBDuoBaoMoneyActivity;
import com.dorsarix.ydb.order.DBMyOrderActivity;
import com.dorsarix.ydb.order.DBMyOrderDetailActivity;
import com.dorsarix.ydb.shareorder.DBShareOrderActivity;
import com.dorsarix.ydb.user.share.CreateShareActivity;
import com.dorsarix.ydb.user.share.MyShareActivity;
import com.dorsarix.ydb.webview.DBWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;

import shopserver.ShopServer;

/** DeepLinkRouter: web links, ydb:// links for each page it handles (login first where it asks), malformed links. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Shared by all tests, so signIn can read SMS codes from it and page 15 can be checked against
     * the commands it received.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    private static String link(String json) {
        // NO_WRAP keeps the Base64 on one line, so the whole link stays a single query string.
        return "ydb://db.com?" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The screen openLink opens from the activity for this link, or null. */
    private static Intent open(Activity from, String link) {
        new DeepLinkRouter().openLink(from, link);
        // The 50 ms wait lets work that openLink posts to the main looper run before the started
        // intents are read.
        AppRunner.waitFor(() -> false, 50);
        Intent last = null;
        // Draining the queue means each call sees only its own intents, and any earlier ones are
        // skipped in favour of the last.
        for (Intent next; (next = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private static void opens(Activity from, String json, Class<?> screen) {
        Intent intent = open(from, link(json));
        // The JSON serves as the failure message. When nothing opened, null is compared with the
        // expected class name.
        assertEquals(json, screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /**
     * Listed in the same order as the screens array in the signed-in test. Page 8 also carries a
     * cvalue object.
     */
    private static final String[] ACCOUNT_PAGES = {"{\"page\":\"2\"}", "{\"page\":\"3\"}", "{\"page\":\"7\"}",
            "{\"page\":\"8\",\"cvalue\":{\"group_id\":1003,\"state\":1}}", "{\"page\":\"9\"}", "{\"page\":\"14\"}"};

    @Test
    public void signedOutLinksOpenTheirScreensAndAccountScreensAskForLoginFirst() throws Exception {
        Activity home = new AppRunner(0).launch();
        Intent detail = open(home, link("{\"page\":\"1\",\"productId\":102,\"groupId\":1004}"));
        assertEquals(DBProductGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The numbers in the JSON reach the intent as int extras.
        assertEquals(102, detail.getIntExtra("productId", 0));
        assertEquals(1004, detail.getIntExtra("groupId", 0));
        Intent order = open(home, link("{\"page\":\"4\",\"recordId\":77}"));
        assertEquals(DBMyOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Page 4 passes recordId inside a serializable DBProduct under "data", not as a plain
        // extra.
        assertEquals(77, ((DBProduct) order.getSerializableExtra("data")).record_id);
        opens(home, "{\"page\":\"11\",\"type\":10,\"name\":\"十元专区\"}", ChosenActivity.class);
        opens(home, "{\"page\":\"12\"}", DBShareOrderActivity.class);
        // Here page is a JSON number and not a string, and it must still route.
        opens(home, "{\"page\":13}", ClassifyActivity.class);
        opens(home, "{\"page\":\"5\"}", LoginActivity.class);
        for (String page : ACCOUNT_PAGES) {
            opens(home, page, LoginActivity.class);
        }

        // Page 6 takes the home screen back to its first tab, clearing the cache.
        File cached = new File(home.getCacheDir(), "page6.bin");
        assertTrue(cached.createNewFile());
        // Page 6 starts no activity, so open returns null, and the file created in the cache
        // directory must be gone afterwards.
        assertNull(open(home, link("{\"page\":\"6\"}")));
        assertFalse(cached.exists());
    }

    @Test
    public void signedInLinksOpenTheAccountScreensAndPage15ReloadsTheUser() throws Exception {
        Activity home = new AppRunner(0).launch();
        // Signs in with an SMS code and a login on the shared server, then sets the user on
        // UserManager.
        AppRunner.signIn(server, "13900009030");
        Class<?>[] screens = {DBUserJoinListActivity.class, DBMyOrderActivity.class, DBCouponActivity.class,
                CreateShareActivity.class, DBDuoBaoMoneyActivity.class, MyShareActivity.class};
        for (int i = 0; i < ACCOUNT_PAGES.length; i++) {
            opens(home, ACCOUNT_PAGES[i], screens[i]);
        }
        // Once signed in, page 5 starts nothing.
        assertNull(open(home, link("{\"page\":\"5\"}")));

        // Counts the UserInfo commands received so far. Page 15 must add at least one within 5
        // seconds, while resolveLink returns null.
        long before = server.receivedCommands().stream().filter("UserInfo"::equals).count();
        assertNull(new DeepLinkRouter().resolveLink(home, link("{\"page\":\"15\"}")));
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().stream().filter("UserInfo"::equals).count() > before, 5000));
    }

    @Test
    public void webLinksOpenTheWebScreenAndMalformedLinksOpenNothing() throws Exception {
        Activity home = new AppRunner(0).launch();
        String page = server.baseUrl() + "/page/help.html";
        Intent web = open(home, page);
        assertEquals(DBWebViewActivity.class.getName(), web.getComponent().getClassName());
        // A plain http link reaches the web screen unchanged as the url extra.
        assertEquals(page, web.getStringExtra("url"));

        JSONObject json = new JSONObject();
        json.put("page", page);
        json.put("title", "帮助中心");
        String ydb = link(json.toJSONString());
        web = open(home, ydb);
        assertEquals(DBWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ydb, web.getStringExtra("url"));
        assertEquals("帮助中心", web.getStringExtra("title"));
        // For a ydb link whose page is a URL, the web screen gets the whole ydb link as url plus
        // the title, while resolveLink returns the inner page URL.
        assertEquals(page, new DeepLinkRouter().resolveLink(home, ydb));

        String[] malformed = {"ftp://db.com?x", "ydb://other.com?" + link("{\"page\":\"13\"}").substring(13),
                link("not json"), link("{\"page\":\"10\"}"), link("{\"title\":\"no page\"}"), "", "ydb://db.com?A"};
        for (String bad : malformed) {
            assertNull(bad, open(home, bad));
            assertNull(bad, new DeepLinkRouter().resolveLink(home, bad));
            // Because open already drained the queue, this checks that resolveLink started no
            // activity either.
            assertNull(bad, Shadows.shadowOf(home).getNextStartedActivity());
        }
    }
}
