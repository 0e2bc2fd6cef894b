/*
 * Builds a vertical screen with a title bar above a WebView, configures the WebView, and loads a
 * start target that may be a URL, raw HTML or an app deep link. Each URL loaded by initWebView or
 * DBWebViewClient goes through loadUrlAndParseShare, which reads share parameters from the URL and
 * shows or hides a share icon in the title bar. syncCookies sets platform and user cookies before
 * deep-link loads, in-place link loads and reloads. The constructors must store the listener and
 * flags before setTitle, and the router before initWebView.
 */
package com.dorsarix.ydb.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.AppConstants;
import com.alibaba.fastjson.JSONObject;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.Logger;
import com.dorsarix.shop.DeepLinkRouter;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBShareBean;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.view.DBTitleBar;

import java.util.HashMap;

/**
 * webview基础layout
 */

public class WebViewLayout extends LinearLayout {

    /**
     * Turns link strings into loadable URLs; callers treat a null result as nothing to load.
     */
    DeepLinkRouter resolver;

    private WebView webView;
    private DBTitleBar titleBar;
    private ImageView shareIcon;

    /**
     * App version code, read before initWebView because it is built into the user agent.
     */
    private int appVersion;

    /**
     * Share data for the current page; null after loading a URL without an isshare parameter.
     */
    DBShareBean shareBean;
    /**
     * When true, the title bar shows its back button and DBWebViewClient loads links in place
     * rather than in a new activity.
     */
    boolean showTitleBar;

    DTTitleBar.OnTitleBarClickListener titleBarListener;
    private int titleBarId = 1;

    /**
     * The title bar is created and added only on the first call, and that first call comes from a
     * constructor, so the bar sits above the web view. Later calls only change the text. A null or
     * empty title leaves the text as it was, and each call installs a fresh TitleBarClickListener,
     * which forwards left-button clicks to titleBarListener.
     */
    public void setTitle(String title) {
        if (titleBar == null) {
            titleBar = new DBTitleBar(getContext(), titleBarListener);
            titleBar.setId(titleBarId);
            if (showTitleBar) {
                titleBar.showBackButton();
            }
            addView(titleBar);
        }
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title, Color.BLACK, Gravity.CENTER);
        }
        titleBar.setOnTitleBarClick(new TitleBarClickListener(this));
    }

    /**
     * Same as the four-argument constructor, except that the caller chooses showTitleBar.
     */
    public WebViewLayout(Context context, String title, String target, DTTitleBar.OnTitleBarClickListener listener, boolean showTitleBar) {
        super(context);
        setOrientation(VERTICAL);
        titleBarListener = listener;
        appVersion = YApplication.getInstance().getVersionCode();
        this.showTitleBar = showTitleBar;
        this.setFocusable(true);

        resolver = new DeepLinkRouter();

        setTitle(title);

        // A null target falls back to a fixed default page, which takes the http branch of
        // initWebView.
        if (target == null) {
            target = "http://www.baidu.com";
        }

        initWebView(target);
    }

    public WebViewLayout(Context context, String title, String target, DTTitleBar.OnTitleBarClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        titleBarListener = listener;
        // This constructor always shows the back button, so link taps always load in place.
        showTitleBar = true;
        appVersion = YApplication.getInstance().getVersionCode();
        this.setFocusable(true);

        resolver = new DeepLinkRouter();

        setTitle(title);

        if (target == null) {
            target = "http://www.baidu.com";
        }

        initWebView(target);
    }

    public WebView getWebView() {
        return webView;
    }

    public void initWebView(String target) {

        webView = new WebView(YApplication.instance);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setGeolocationEnabled(true);

        // Below, the user agent gets "bfandroid@" plus the version code split into parts: 123
        // gives 1.2.3 and 1234 gives 12.3.4, since the last two digits each become one part.
        webView.getSettings().setJavaScriptEnabled(true);

        //web_userAgent
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "bfandroid@" + appVersion / 100 + "." + (appVersion % 100 / 10) + "." + (appVersion % 10));

        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //缓存相关
        webView.getSettings().setDatabaseEnabled(true);
        final String cacheDirPath = YApplication.getInstance().getCacheDir().getAbsolutePath();
        webView.getSettings().setDatabasePath(cacheDirPath);

        // DBWebViewClient receives link taps and page-finished events and calls back into this
        // layout.
        webView.setWebViewClient(new DBWebViewClient(this));

        // cookies
        enableThirdPartyCookies();

        addView(webView);

        // Targets starting with http load directly. Raw HTML starting with a doctype is shown as
        // data. An app deep link is resolved and given cookies first. Any other target leaves the
        // view empty.
        if (target.startsWith("http") || target.startsWith("https")) {
            loadUrlAndParseShare(webView, target);
        } else if (target.startsWith("<!DOCTYPE html>")) {
            webView.loadData(target, "text/html; charset=UTF-8", "utf-8");
        } else if (target.startsWith("ydb://db.com?")) {
            String link = resolver.resolveLink(getContext(), target);
            if (link != null) {
                syncCookies(getContext(), link);
                loadUrlAndParseShare(webView, link);
            }
        }
    }

    /**
     * For a URL ending in ?id=5&isshare=1&sharetitle=Hi&shareurl= the part from isshare on splits
     * into pairs. "shareurl=" yields one piece and is skipped, so the share URL falls back to the
     * decoded page URL, and isshare=1 shows the icon. Keys before isshare are ignored, as is any
     * pair with more than one "=". The original, undecoded URL is what gets loaded.
     */
    void loadUrlAndParseShare(WebView webView, String url) {
        String decodedUrl = Uri.decode(url);
        if (decodedUrl.contains("isshare")) {
            String subUrl = decodedUrl.substring(decodedUrl.indexOf("isshare"), decodedUrl.length());
            String[] keyValues = subUrl.split("&");
            HashMap<String, String> params = new HashMap<>();
            for (int i = 0; i < keyValues.length; i++) {
                String[] keyValue = keyValues[i].split("=");
                if (keyValue.length == 2) {
                    System.out.println(keyValue[0] + "  " + keyValue[1]);
                    params.put(keyValue[0], keyValue[1]);
                }
            }
            shareBean = new DBShareBean();
            shareBean.setUrl(TextUtils.isEmpty(params.get("shareurl")) ? decodedUrl : params.get("shareurl"));
            shareBean.setIconSrc(params.get("shareimgurl"));
            shareBean.setContent(params.get("sharedescription"));
            shareBean.setTitle(params.get("sharetitle"));
            // A missing or non-numeric isshare makes parseInt throw, which counts as 0 and hides
            // the icon.
            int isshare = 0;
            try {
                isshare = Integer.parseInt(params.get("isshare"));
            } catch (NumberFormatException e) {
                isshare = 0;
            }
            if (isshare == 1) {
                // The icon is created once, 13 by 15 dp, and added to the title bar that the
                // constructor's setTitle already created; later pages only toggle its visibility.
                if (shareIcon == null) {
                    shareIcon = new ImageView(getContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(13.0F), DisplayUtil.dpToPx(15.0F));
                    layoutParams.topMargin = DisplayUtil.dpToPx(8.0F);
                    layoutParams.leftMargin = DisplayUtil.dpToPx(8.0F);
                    shareIcon.setLayoutParams(layoutParams);
                    shareIcon.setImageResource(R.mipmap.r_android_shaidan_fenxiang);
                    titleBar.addRightView(20, shareIcon);
                } else {
                    shareIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (shareIcon != null) {
                    shareIcon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Pages without isshare clear shareBean, so the right title-bar button does nothing.
            shareBean = null;
            if (shareIcon != null) {
                shareIcon.setVisibility(View.INVISIBLE);
            }
        }
        webView.loadUrl(url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void enableThirdPartyCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Cookies are set again for the current URL before reloading; DBWebViewActivity calls this on
     * every resume.
     */
    public void reload() {
        syncCookies(getContext(), webView.getUrl());
        webView.reload();
    }

    /**
     * Does nothing for a null URL. Otherwise it drops session cookies, sets platform=2, adds the
     * signed-in user as a JSON cookie when the host check below passes, and flushes the cookie
     * store. A URL with no host never matches the app host.
     */
    public static void syncCookies(Context context, String url) {
        if (url != null) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();//移除

            cookieManager.setCookie(url, "platform=2");

            // the signed-in user goes only to the app's own server
            if (YApplication.getInstance().getComponent(UserManager.class).getUser() != null
                    && Uri.parse(AppConstants.host).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                cookieManager.setCookie(url, "user=" + JSONObject.toJSONString(YApplication.getInstance().getComponent(UserManager.class).getUser()));
            }

            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                // 不输出cookie内容，其中含有用户信息
                Logger.log("Nat: webView.syncCookie.newCookie\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
            }
        }
    }
}
