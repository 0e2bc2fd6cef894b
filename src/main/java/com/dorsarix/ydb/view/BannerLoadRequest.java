/*
 * Completion callback for a banner load: a failed result calls onLoadFailed on the banner, and a
 * success does nothing here.
 */
package com.dorsarix.ydb.view;

import com.brarario.android.core.TracedCallback;

class BannerLoadRequest extends TracedCallback {
    final VerticalBannerView banner;

    BannerLoadRequest(VerticalBannerView banner) {
        this.banner = banner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (!result) {
            banner.onLoadFailed();
        }
    }
}
