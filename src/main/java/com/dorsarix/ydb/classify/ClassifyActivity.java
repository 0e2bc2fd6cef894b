/*
 * Shows the category screen: onCreate sets the layout, wires the title bar and the all-products
 * entry, then requests the categories from ShopApi. The request's callback, ClassesLoadCallback,
 * fills classifyList on success and on failure calls loadClasses again, using loadCount to allow
 * only one retry. Tapping the all-products entry opens the product list with tag 0 and tagType 0.
 */
package com.dorsarix.ydb.classify;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;

public class ClassifyActivity extends DTActivity implements View.OnClickListener {
    ListView classifyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classify);

        initTitleBar();
        initViews();
        loadClasses();
    }

    /**
     * Shared with ClassesLoadCallback; it must be raised before each request so the callback can
     * tell the first failure from the second.
     */
    int loadCount = 0;

    final void loadClasses() {
        loadCount++;
        ShopApi shopApi = getComponent(ShopApi.class);
        shopApi.listGoodsClasses(new ClassesLoadCallback(this, this, 0));

    }

    private void initTitleBar() {
        final DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title_title);
        titleBar.setTitle("商品分类", Color.BLACK, Gravity.CENTER);
        titleBar.setOnTitleBarClick(new ClassifyTitleListener(this));
        titleBar.showBackButton();
    }

    private void initViews() {
        findViewById(R.id.all_classify).setOnClickListener(this);
        classifyList = (ListView) findViewById(R.id.classify_list);
        classifyList.setDivider(new ColorDrawable(0xfff2f2f2));
        classifyList.setDividerHeight(DisplayUtil.dpToPx(0.5f));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.all_classify:
                ClassifyListActivity.start(ClassifyActivity.this, "全部商品", 0, 0);
                break;
        }
    }

}
