/*
 * Keeps the list of promotions as a component. onStart first fills the list from the JSON cached
 * in preferences, then requests a fresh list from ShopApi, whose PromotionLoadCallback replaces
 * both the list and the cache.
 */
package com.dorsarix.ydb.promotion;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBPromotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionStore extends ComponentBase {


    SharedPreferences prefs;
    List<DBPromotion> promotions;
    private ShopApi apiService;

    @Override
    protected void onStart() {
        super.onStart();

        // prefs must be set before the fetch below, since its callback writes through it.
        prefs = getPreferences();
        promotions = new ArrayList<>();
        String json = prefs.getString("promotisons", "");
        if (!TextUtils.isEmpty(json)) {
            promotions.addAll(JSON.parseArray(json, DBPromotion.class));
        }

        apiService = getComponent(ShopApi.class);
        apiService.fetchCouponActivities(new PromotionLoadCallback(this, null, 2));
    }
}
