package com.dorsarix.ydb.webview;

import static com.dorsarix.ydb.order.OrderScreens.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.AppConstants;
import com.alibaba.fastjson.JSONObject;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBShareBean;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.classify.ClassifyActivity;
import com.dorsarix.ydb.share.DBShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** The web screen: a URL with the app's cookies, the page title, history, HTML passed as "code", ydb:// links and sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * Started once for the class; the cookie tests sign users in on it.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    private static String deepLink(JSONObject json) {
        // The query is the Base64 of the JSON's UTF-8 bytes. NO_WRAP keeps line breaks out of the
        // encoding, so the link stays one URL.
        return "ydb://db.com?" + Base64.encodeToString(json.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static WebView webView(DBWebViewActivity activity) {
        return activity.webLayout.getWebView();
    }

    private static String lastUrl(DBWebViewActivity activity) {
        // The shadow records the last URL passed to loadUrl; it stays null when the page was only
        // given data through loadData.
        return Shadows.shadowOf(webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void aPageOpensWithTheUsersCookiesTakesItsTitleAndGoesBackThroughItsHistory() throws Exception {
        Activity home = new AppRunner(0).launch();
        // Signed in before the web screen opens, so the cookies it sets can carry this user.
        DBUserBean user = AppRunner.signIn(server, "13900009020");
        // The help entry on the home screen starts the web screen; its intent is captured here and
        // built into a real activity.
        home.findViewById(R.id.help_my).performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        ActivityController<DBWebViewActivity> controller = Robolectric.buildActivity(DBWebViewActivity.class, intent).setup();
        DBWebViewActivity page = controller.get();
        assertEquals(AppConstants.helpUrl, lastUrl(page));

        String cookies = CookieManager.getInstance().getCookie(AppConstants.helpUrl);
        // A failure prints the whole cookie string; the user cookie must hold this user's uid in
        // its JSON.
        assertTrue(cookies, cookies.contains("platform=2"));
        assertTrue(cookies, cookies.contains("user=") && cookies.contains("\"uid\":" + user.uid));

        // The title bar takes the title of the page that finished loading.
        // (Robolectric's WebView renders nothing; its title is the page's address.)
        Shadows.shadowOf(webView(page)).getWebViewClient().onPageFinished(webView(page), AppConstants.helpUrl);
        // The page's title must appear among the shown texts; a failure prints all of them.
        assertTrue(AppRunner.texts(page, false).toString(), AppRunner.texts(page, false).contains(webView(page).getTitle()));

        // A link tapped in the page loads in the same view; back returns to the first page, then
        // leaves. (Robolectric's WebView keeps no history of its own: the test writes it.)
        Shadows.shadowOf(webView(page)).pushEntryToHistory(AppConstants.helpUrl);
        // Calling shouldOverrideUrlLoading stands in for a tap on a link; the activity then loads
        // the address in the same WebView instead of leaving it to another app.
        Shadows.shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), AppConstants.serverUrl);
        assertEquals(AppConstants.serverUrl, lastUrl(page));
        // Without this entry there would be nothing to go back to.
        Shadows.shadowOf(webView(page)).pushEntryToHistory(AppConstants.serverUrl);
        // The title bar's back arrow goes back in the page too.
        first(first(page.webLayout, DTTitleBar.class), ImageView.class).performClick();
        // The arrow went back to the help page and did not close the screen.
        assertEquals(AppConstants.helpUrl, webView(page).getUrl());
        assertFalse(page.isFinishing());
        // Going back used up the entry, so it is pushed again before the back key is tested.
        Shadows.shadowOf(webView(page)).pushEntryToHistory(AppConstants.serverUrl);
        // onKeyDown returns true when back was taken by the page's history rather than by the
        // activity.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(AppConstants.helpUrl, webView(page).getUrl());
        // With no history left, a full back press (down, then up) finishes the activity.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        // Leaving the screen takes the cookies away.
        controller.pause().stop();
        // After pause and stop, no cookie is left for the help page's address.
        assertNull(CookieManager.getInstance().getCookie(AppConstants.helpUrl));
    }

    @Test
    public void aPageOfAnotherSiteGetsNoUserCookie() throws Exception {
        new AppRunner(0).launch();
        AppRunner.signIn(server, "13900009021");
        // An address outside the app's own site.
        String other = "https://example.org/promo.html";
        Intent intent = new Intent(YApplication.getInstance(), DBWebViewActivity.class);
        intent.putExtra("url", other);
        DBWebViewActivity page = Robolectric.buildActivity(DBWebViewActivity.class, intent).setup().get();
        assertEquals(other, lastUrl(page));
        String cookies = CookieManager.getInstance().getCookie(other);
        assertTrue(cookies, cookies.contains("platform=2"));
        // The platform cookie is still set for any site, but the user cookie is kept off other
        // sites.
        assertFalse(cookies, cookies.contains("user="));
    }

    @Test
    public void htmlPassedAsCodeIsShownOnlyWhenItIsADocument() {
        // The HTML starts with a DOCTYPE, which is what makes the screen show it.
        String html = "<!DOCTYPE html><html><head><title>图文详情</title></head><body><p>详情</p></body></html>";
        Intent intent = new Intent(YApplication.getInstance(), DBWebViewActivity.class);
        intent.putExtra("code", html);
        intent.putExtra("title", "图文详情");
        DBWebViewActivity page = Robolectric.buildActivity(DBWebViewActivity.class, intent).setup().get();
        // Loaded with loadData, and the shadow returns exactly the string that was passed.
        assertEquals(html, Shadows.shadowOf(webView(page)).getLastLoadData().data);
        assertTrue(AppRunner.texts(page, false).contains("图文详情"));

        // The same intent is reused with only the code changed; without a DOCTYPE nothing is
        // loaded, neither data nor a URL.
        intent.putExtra("code", "<html><body>no doctype</body></html>");
        page = Robolectric.buildActivity(DBWebViewActivity.class, intent).setup().get();
        assertNull(Shadows.shadowOf(webView(page)).getLastLoadData());
        assertNull(lastUrl(page));
    }

    @Test
    public void aYdbLinkLoadsThePageItNamesWithItsShareButtonAndANativeLinkOpensTheScreen() {
        // The page's query carries the share settings: isshare=1 turns the button on, and
        // sharetitle and shareurl fill the share bean checked below.
        String shared = AppConstants.url + "?isshare=1&sharetitle=玩家福利&sharedescription=新人礼包&shareurl=" + AppConstants.url;
        JSONObject link = new JSONObject();
        link.put("page", shared);
        Intent intent = new Intent(YApplication.getInstance(), DBWebViewActivity.class);
        // As DeepLinkRouter.openLink sends it: the whole ydb link as the url.
        intent.putExtra("url", deepLink(link));
        DBWebViewActivity page = Robolectric.buildActivity(DBWebViewActivity.class, intent).setup().get();
        // The screen decodes the ydb link and loads the page it names, share query included.
        assertEquals(shared, lastUrl(page));

        View icon = findShareIcon(page.webLayout);
        assertNotNull(icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        ((View) icon.getParent()).performClick();
        // The icon's parent is the clickable view; clicking it starts DBShareActivity with a
        // DBShareBean as the "bean" extra.
        Intent shareIntent = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(DBShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        DBShareBean bean = (DBShareBean) shareIntent.getSerializableExtra("bean");
        assertEquals("玩家福利", bean.getTitle());
        assertEquals(AppConstants.url, bean.getUrl());

        JSONObject classify = new JSONObject();
        classify.put("page", "13");
        // A ydb link tapped inside the page opens a native screen instead of loading in the
        // WebView.
        Shadows.shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), deepLink(classify));
        assertEquals(ClassifyActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The WebView still shows the shared page; the native link changed nothing loaded.
        assertEquals(shared, lastUrl(page));
    }

    @Test
    public void aShareFlagWithoutANumberOpensThePageWithoutTheShareButton() {
        // isshare is present but empty, so it cannot be read as a number.
        String shared = AppConstants.url + "?isshare=&sharetitle=玩家福利";
        Intent intent = new Intent(YApplication.getInstance(), DBWebViewActivity.class);
        intent.putExtra("url", shared);
        DBWebViewActivity page = Robolectric.buildActivity(DBWebViewActivity.class, intent).setup().get();
        assertEquals(shared, lastUrl(page));
        // The share icon is never created, so the field stays null.
        assertNull(findShareIcon(page.webLayout));
    }

    private static View findShareIcon(WebViewLayout layout) {
        try {
            // shareIcon is private in WebViewLayout, so it is read through reflection; the field
            // is null when the icon was never made.
            java.lang.reflect.Field field = WebViewLayout.class.getDeclaredField("shareIcon");
            field.setAccessible(true);
            return (View) field.get(layout);
        } catch (ReflectiveOperationException e) {
            // A missing field turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
