/*
 * Serves DBWebViewActivity screens opened with a "url" extra. The first left title-bar button goes
 * back in the web view's history, or finishes the activity when nothing is left to go back to.
 */
package com.dorsarix.ydb.webview;

import com.brarario.android.core.DTTitleBar;

/**
 * 后退监听时后退
 */

class BackNavListener implements DTTitleBar.OnTitleBarClickListener {

    final DBWebViewActivity activity;

    BackNavListener(DBWebViewActivity activity) {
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
