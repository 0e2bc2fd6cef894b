/*
 * Opens DBProductListActivity under Robolectric while AppRunner's server runs. It checks that the
 * groups on sale load into its DTListView and that tapping a row starts the detail screen with
 * that row's group. withText and find walk the view tree depth-first and return the first match or
 * null.
 */
package com.dorsarix.ydb.ProductList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.core.DTListView;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBProductGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** "所有商品": the groups in progress from the server, through ProductListModel. */
@RunWith(RobolectricTestRunner.class)
public class DBProductListActivityTest {

    @BeforeClass
    public static void s() throws Exception {
        // The returned server is not kept, since this test only reads what the list loads.
        AppRunner.startServer();
    }

    /**
     * Matches the whole text exactly, without trimming.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <V> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theListShowsTheGroupsInProgressAndOpensOne() {
        // setup() runs create, start and resume, and the title is checked at once without waiting.
        DBProductListActivity list = Robolectric.buildActivity(DBProductListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DBProductListActivity.class)).setup().get();
        assertTrue(AppRunner.texts(list, false).contains("所有商品"));
        // The first DTListView in the window; its adapter count is polled because rows arrive only
        // after the server answers.
        DTListView rows = find(list.getWindow().getDecorView(), DTListView.class);
        // the seed's seven groups on sale, each a row with what is left of it
        assertTrue(AppRunner.waitFor(() -> rows.getAdapter().getItemCount() == 7, 10000));
        assertTrue(AppRunner.texts(list, false).stream().anyMatch(t -> t.startsWith("剩余：")));
        assertTrue(AppRunner.texts(list, false).contains("无线蓝牙耳机"));

        // Climbs from the name's TextView to the nearest view, itself or an ancestor, that has a
        // click listener, and takes that as the row.
        View row = withText(list.getWindow().getDecorView(), "无线蓝牙耳机");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The started intent must target the detail screen and carry the tapped row's group as the
        // detail extra, matched here by product name.
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DBProductGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("无线蓝牙耳机", ((DBProductGroup) detail.getSerializableExtra("detail")).product_info.product_name);
    }
}
