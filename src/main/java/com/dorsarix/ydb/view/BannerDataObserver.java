package com.dorsarix.ydb.view;

/**
 * Rebuilds the banner's views whenever its adapter's items are replaced.
 */
class BannerDataObserver implements BannerAdapter.DataObserver {
    final VerticalBannerView banner;

    BannerDataObserver(VerticalBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onChanged() {
        banner.setupViews();
    }
}
