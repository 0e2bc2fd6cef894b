/*
 * Drives ChosenActivity through one zone against the test server that AppRunner starts once for
 * the class. It opens the screen the way another activity would and waits for the zone's groups.
 * It then pulls up to check that the end-of-list message adds no cells. Last, it taps the first
 * cell and checks that the detail screen receives that cell's group.
 */
package com.dorsarix.ydb.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/** The themed grid a "十元专区" link opens. */
@RunWith(RobolectricTestRunner.class)
public class ChosenActivityTest {

    @BeforeClass
    public static void s() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void aZoneListsOnlyItsGroupsSaysWhenNoMoreAndOpensAGroup() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that start fires from a plain host activity is taken from its shadow and
        // replayed into a real ChosenActivity, so the extras written by start are exercised as
        // well.
        ChosenActivity.start(from, 10, "十元专区");
        ChosenActivity chosen = Robolectric.buildActivity(ChosenActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(AppRunner.texts(chosen, false).contains("十元专区"));
        // Each cell shows one text starting with "揭晓进度", so counting them counts cells; two here
        // means the zone listed just two groups.
        assertTrue(AppRunner.waitFor(() -> MainActivityTest.count(chosen, "揭晓进度") == 2, 10000));
        assertTrue(AppRunner.texts(chosen, false).containsAll(Arrays.asList("14英寸轻薄笔记本", "机械键盘")));

        PullToRefreshBase<?> grid = (PullToRefreshBase<?>) chosen.findViewById(R.id.gridView);
        MainActivityTest.pull(grid, false);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(chosen, false).contains("已经全部加载完毕"), 10000));
        assertEquals(2, MainActivityTest.count(chosen, "揭晓进度"));

        android.widget.GridView cells = (android.widget.GridView) grid.getRefreshableView();
        DBProductGroup first = ((com.dorsarix.ydb.index.adapter.ProductGridAdapter) cells.getAdapter()).getProducts().get(0);
        cells.getChildAt(0).performClick();
        Intent detail = MainActivityTest.startedOf(chosen, DBProductGroupDetailActivity.class);
        assertNotNull(detail);
        assertEquals(first.group_id, ((DBProductGroup) detail.getSerializableExtra("detail")).group_id);
    }
}
