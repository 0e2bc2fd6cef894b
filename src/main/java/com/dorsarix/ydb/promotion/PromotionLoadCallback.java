/*
 * Finishes the coupon-activity fetch that PromotionStore starts in onStart. A successful, non-null
 * result replaces the store's in-memory promotions and is saved as JSON under the same preference
 * key the store reads at start.
 */
package com.dorsarix.ydb.promotion;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBPromotion;

import java.util.List;

class PromotionLoadCallback extends AsyncResult<List<DBPromotion>> {

    final PromotionStore promotionStore;

    PromotionLoadCallback(PromotionStore promotionStore, Object stateMachine, int buyGroup) {
        super(stateMachine, buyGroup);
        this.promotionStore = promotionStore;
    }

    @Override
    protected void onComplete(boolean success) {
        // A failure or a null result keeps the list loaded from the cache.
        if (success && this.getResult() != null) {
            promotionStore.promotions = this.getResult();
            // commit writes at once, so the next onCreate reads this list.
            promotionStore.prefs.edit().putString("promotisons", JSON.toJSONString(promotionStore.promotions)).commit();
        }
    }
}
