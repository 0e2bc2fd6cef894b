/*
 * Starting the server is all the setup: PromotionStore's fetch at app start is awaited through its
 * "promotisons" preference becoming non-empty. The test then checks that the in-memory list and
 * the cached JSON both hold one activity with the same activity_id, and that its validity window
 * includes the current time.
 */
package com.dorsarix.ydb.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBPromotion;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The coupon activities the app fetches at its start and keeps for the next one. */
@RunWith(RobolectricTestRunner.class)
public class PromotionStoreTest {

    @BeforeClass
    public static void s() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void theRunningCouponActivitiesAreFetchedAtStartAndCached() {
        PromotionStore store = YApplication.getInstance().getComponent(PromotionStore.class);
        // Waits on the preference, not the list, so the cache has been written before either one
        // is checked.
        assertTrue(AppRunner.waitFor(() -> !store.prefs.getString("promotisons", "").isEmpty(), 10000));
        // the seed's running activity; the ended one is not offered
        assertEquals(1, store.promotions.size());
        assertEquals("新人礼包", store.promotions.get(0).name);
        // The cache is parsed back with fastjson to show it can be turned into DBPromotion beans
        // again.
        List<DBPromotion> cached = JSON.parseArray(store.prefs.getString("promotisons", ""), DBPromotion.class);
        assertEquals(1, cached.size());
        assertEquals(store.promotions.get(0).activity_id, cached.get(0).activity_id);
        assertTrue(cached.get(0).valid_start < System.currentTimeMillis() && System.currentTimeMillis() < cached.get(0).valid_end);
    }
}
