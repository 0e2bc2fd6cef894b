/*
 * Second step of the banner cycle. Two seconds after BuyRecordTicker shows a record, it fades the
 * banner from full to 0.1 opacity over 500 ms. It then schedules RemoveRecordCallback after the
 * same 500 ms.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.brarario.android.core.TaskExecutor;
import com.brarario.android.core.TracedCallback;

import java.util.List;

class FadeOutCallback extends TracedCallback {

    final BuyRecordTicker owner;

    /**
     * The same list instance the ticker read, so a removal later changes what the next tick shows.
     */
    final List records;


    FadeOutCallback(BuyRecordTicker owner, List records) {
        super();
        this.owner = owner;
        this.records = records;
    }

    @Override
    protected void onComplete(boolean result) {
        if (!result) {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
            alphaAnimation.setDuration(500);
            // fillAfter keeps the banner at 0.1 alpha until RemoveRecordCallback hides it and
            // clears the animation.
            alphaAnimation.setFillAfter(true);
            animationSet.addAnimation(alphaAnimation);
            owner.owner.recentJoinBar.startAnimation(animationSet);
            TaskExecutor.instance.schedule(500, 0, new RemoveRecordCallback(this));
        }
    }
}
