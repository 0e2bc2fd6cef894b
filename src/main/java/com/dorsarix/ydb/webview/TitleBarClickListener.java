/*
 * Handles the title bar of a WebViewLayout. The first left button goes back or closes the screen,
 * the first right button opens the share screen for the current page, and other positions do
 * nothing.
 */
package com.dorsarix.ydb.webview;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.ydb.share.DBShareActivity;

/**
 * 标题点击监听
 */

class TitleBarClickListener implements DTTitleBar.OnTitleBarClickListener {

    final WebViewLayout owner;

    TitleBarClickListener(WebViewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition button) {
        switch (button) {
            case LEFT_FIRST:
                // the screen's own back listener first (it walks back through the page history)
                if (owner.titleBarListener != null) {
                    owner.titleBarListener.onTitleBarClick(button);
                } else if (owner.getContext() instanceof DTActivity) {
                    ((DTActivity) owner.getContext()).finish();
                }
                break;
            case RIGHT_FIRST:
                // loadUrlAndParseShare sets shareBean only for URLs carrying an isshare parameter,
                // so on other pages this button does nothing.
                if (owner.shareBean != null) {
                    DBShareActivity.start(owner.getContext(), owner.shareBean);
                }
                break;
        }
    }
}
