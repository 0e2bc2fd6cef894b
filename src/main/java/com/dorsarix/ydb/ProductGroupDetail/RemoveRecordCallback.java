/*
 * Last step of the banner cycle. It hides the banner and clears its finished fade, so the next
 * record shows at full opacity. It then removes the shown record from the head of the shared list.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.view.View;

import com.brarario.android.core.TracedCallback;

class RemoveRecordCallback extends TracedCallback {

    final FadeOutCallback owner;


    RemoveRecordCallback(FadeOutCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (!result) {
            owner.owner.owner.recentJoinBar.setVisibility(View.INVISIBLE);
            owner.owner.owner.recentJoinBar.setAnimation(null);
            // The size check keeps an already empty list from throwing.
            if (owner.records.size() > 0) {
                owner.records.remove(0);
            }
        }
    }
}
