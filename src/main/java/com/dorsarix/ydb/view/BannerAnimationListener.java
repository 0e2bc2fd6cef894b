/*
 * Recycles the banner's views after each slide. Once the animation ends, it clears both
 * translations and advances the index. It then rebinds the view that scrolled off the top with the
 * next item and moves it behind the remaining view, for example index 4 with 3 items binds item 1.
 */
package com.dorsarix.ydb.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 当View动画结束之后,更新banner中的view
 */
class BannerAnimationListener extends AnimatorListenerAdapter {
    final VerticalBannerView banner;

    BannerAnimationListener(VerticalBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        banner.currentView.setTranslationY(0);
        banner.nextView.setTranslationY(0);
        View scrap = banner.getChildAt(0);
        banner.index++;
        //当item数量为0的时候停掉banner
        if (banner.adapter.getCount() == 0) {
            banner.stopScroll();
            return;
        }
        //绑定最前面的view
        banner.adapter.bindView(scrap, banner.adapter.getItem(banner.index % banner.adapter.getCount()));
        //将最前面的view移除并重新添加
        banner.removeView(scrap);
        if (banner.getChildCount() == 0) {
            banner.addView(scrap);
        } else {
            banner.addView(scrap, 1);
        }
    }
}
