/*
 * Lists the product groups for one category, identified by the tag and tagType passed to start and
 * read back in onCreate. The list can be pulled from both ends. ListRefreshListener clears the
 * adapter and reloads on a pull down, or fetches the next page on a pull up. Every load goes
 * through loadProducts, whose ProductLoadCallback updates the adapter and then forwards the
 * outcome to an optional callback that ends the pull animation.
 */
package com.dorsarix.ydb.classify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBProductGroup;

import java.util.List;

public class ClassifyListActivity extends DTActivity {

    int tag;
    int tagType;

    /**
     * Puts the title and filter into intent extras, which onCreate and initTitleBar read back
     * under the same keys.
     */
    public static void start(Context context, String title, int tag, int tagType) {
        Intent intent = new Intent(context, ClassifyListActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("tag", tag);
        intent.putExtra("tagType", tagType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classify_list);

        // A missing extra falls back to -1; start always sets both.
        tag = getIntent().getIntExtra("tag", -1);
        tagType = getIntent().getIntExtra("tagType", -1);

        initTitleBar();
        initList();
        // The first load replaces the adapter's contents and needs no follow-up callback, since no
        // pull animation is running.
        loadProducts(true, null);
    }

    private void initTitleBar() {
        final DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title_title);
        titleBar.setTitle(getIntent().getStringExtra("name"), Color.BLACK, Gravity.CENTER);
        titleBar.setOnTitleBarClick(new ListTitleListener(this));

        final TextView textView = new TextView(this);
        textView.setText("各来一份");
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(0xff323232);

        titleBar.addRightView(60, textView);

        titleBar.showBackButton();
    }

    private PullToRefreshListView listView;
    ClassifyItemAdapter adapter;

    public void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.classify_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ListRefreshListener(this));
        adapter = new ClassifyItemAdapter(this);
        listView.setAdapter(adapter);
    }

    // Pages by the group id of the last loaded item (0 when the list is empty).
    public void loadProducts(boolean refresh, AsyncResult<List<DBProductGroup>> resultAsyncResult) {
        final ShopApi shopApi = getComponent(ShopApi.class);
        // After a pull down the adapter was emptied first, so the cursor is 0 and the first page
        // loads; on a pull up the cursor is the last row's group_id, so the next page follows it.
        shopApi.listProductGroupsByClass(adapter.getCount() == 0 ? 0 : ((DBProductGroup) adapter.getItem(adapter.getCount() - 1)).group_id, tag, tagType, new ProductLoadCallback(this, this, 0, refresh, resultAsyncResult));
    }
}
