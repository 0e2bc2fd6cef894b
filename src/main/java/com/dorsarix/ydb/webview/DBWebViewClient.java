/*
 * Routes every link tap in a WebViewLayout through that layout's DeepLinkRouter, and puts each
 * finished page's title into the title bar.
 */
package com.dorsarix.ydb.webview;

import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.AppConstants;

/**
 * webview基础webViewclient
 */

class DBWebViewClient extends WebViewClient {

    final WebViewLayout owner;

    DBWebViewClient(WebViewLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true in every case stops the WebView from navigating by itself, so a link the
        // router resolves to null is simply dropped.
        boolean intercept = true;
        String link = owner.resolver.resolveLink(owner.getContext(), url);
        if (link != null) {
            // The default URL, or any link in a layout that shows its back button, loads in this
            // same view with fresh cookies and share parsing. Other links open in a new
            // DBWebViewActivity.
            if (AppConstants.DEFAULT_URL.equals(link) || owner.showTitleBar) {
                WebViewLayout.syncCookies(owner.getContext(), link);
                owner.loadUrlAndParseShare(view, link);
                intercept = true;
            } else {
                Intent intent = new Intent(owner.getContext(), DBWebViewActivity.class);
                intent.putExtra("url", link);
                owner.getContext().startActivity(intent);
            }
        }

        return intercept;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {

        if (webView.getTitle() != null && !TextUtils.isEmpty(webView.getTitle().toString())) {
            owner.setTitle(webView.getTitle().toString());
        }
        super.onPageFinished(webView, s);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // 证书无效时不加载
    }
}
