/*
 * Serves DBWebViewActivity screens opened with a "code" extra. The first left title-bar button
 * steps the web view back one page, and finishes the activity when there is no earlier page.
 */
package com.dorsarix.ydb.webview;

import com.brarario.android.core.DTTitleBar;

/**
 * 后退按钮的默认监听
 */

class DefaultBackListener implements DTTitleBar.OnTitleBarClickListener {
    final DBWebViewActivity activity;

    DefaultBackListener(DBWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition button) {
        if (button == DTTitleBar.ButtonPosition.LEFT_FIRST) {
            if (activity.webLayout.getWebView().canGoBack()) {
                activity.webLayout.getWebView().goBack();
            } else {
                activity.finish();
            }
        }
    }
}
