/*
 * Opens the tapped banner's link by reading the DBBanner that BannerCallback stored as the view's
 * tag and passing its content to the index view's store.
 */
package com.dorsarix.ydb.index.view;

import android.view.View;

import com.dorsarix.ydb.bean.DBBanner;

class BannerClickListener implements View.OnClickListener {
    final BannerCallback bannerCallback;

    BannerClickListener(BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    @Override
    public void onClick(View v) {
        bannerCallback.indexView.store.openLink(bannerCallback.indexView.getContext(), ((DBBanner) v.getTag()).content);
    }
}
