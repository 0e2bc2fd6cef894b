/*
 * Hosts a full-screen WebViewLayout and picks its start target and title-bar back listener from
 * the launch intent's extras. The hardware back key and the title-bar back button both walk the
 * page history before leaving the screen. Each stop wipes every cookie, and each resume reloads
 * the page through WebViewLayout.reload, which first sets the cookies again for the current URL.
 */
package com.dorsarix.ydb.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.brarario.android.core.DTActivity;

import java.lang.reflect.Field;

public class DBWebViewActivity extends DTActivity {
    /**
     * Package-visible so the back listeners can reach its web view; it is null until onCreate
     * runs.
     */
    WebViewLayout webLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Points the web engine's static configuration callback at the application-level window
        // manager; onDestroy sets it back to null.
        fixWindowLeak(wm);
        // A "code" extra wins over "url". With neither, the layout gets a null target and falls
        // back to its fixed default page. A missing title becomes an empty string, which leaves
        // the title text unset.
        if (i.hasExtra("code")) {
            webLayout = new WebViewLayout(this, getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "", i.getStringExtra("code"), new DefaultBackListener(this));
        } else if (i.hasExtra("url")) {
            webLayout = new WebViewLayout(this, getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "", i.getStringExtra("url"), new BackNavListener(this));
        } else {
            webLayout = new WebViewLayout(this, getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "", null, new BackFinishListener(this));
        }
        setContentView(webLayout);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webLayout.getWebView().canGoBack()) {
            webLayout.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // reload() sets the cookies again for the current URL before reloading, restoring what
        // onStop removed; syncCookies skips the work if the URL is still null.
        if (webLayout != null) {
            webLayout.reload();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fixWindowLeak(null);
    }

    /**
     * Walks private fields by reflection: the type of WebView's mWebViewCore, then the type of its
     * mBrowserFrame, then that class's static sConfigCallback, whose mWindowManager is set to the
     * given value. It returns early when the callback is null. If a field is absent or access
     * fails, the exception is dropped and nothing changes.
     */
    public void fixWindowLeak(WindowManager windowManager) {
        try {
            Field mWebViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
            Class<?> mWebViewCoreClass = mWebViewCoreField.getType();

            Field mBrowserFrameField = mWebViewCoreClass.getDeclaredField("mBrowserFrame");
            Class<?> mBrowserFrameClass = mBrowserFrameField.getType();

            Field sConfigCallbackField = mBrowserFrameClass.getDeclaredField("sConfigCallback");
            sConfigCallbackField.setAccessible(true);

            Object sConfigCallback = sConfigCallbackField.get(null);
            if (sConfigCallback == null) {
                return;
            }
            Field mWindowManagerField = sConfigCallbackField.getType().getDeclaredField("mWindowManager");
            mWindowManagerField.setAccessible(true);
            mWindowManagerField.set(sConfigCallback, windowManager);
        } catch (Exception e) {
        }
    }

}
