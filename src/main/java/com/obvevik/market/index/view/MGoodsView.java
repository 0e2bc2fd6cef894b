/*
 * Shows all goods in a pull-to-refresh grid that can be pulled at both ends, backed by a shared
 * product loader. The constructor inflates the layout, fetches the loader, then builds the title
 * and the grid. The grid makes a first load with no caller callback and then installs a listener
 * whose pulls call loadGoods again. Each load's outcome reaches adapter through GoodsPageCallback,
 * which reads the loader's product list instead of the request result.
 */
package com.obvevik.market.index.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obvevik.market.index.ProductListLoader;
import com.obvevik.market.index.adapter.ProductAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;

import java.util.ArrayList;

/**
 * 全部商品
 */
public class MGoodsView extends LinearLayout {

    ProductListLoader goodsService; //商品服务
    ProductAdapter adapter;
    private PullToRefreshGridView goodsGrid; //列表

    public MGoodsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_tag_goods, this);
        // Must be set before init, because initGoodsGrid calls loadGoods, which uses it.
        goodsService = YApplication.instance.getComponent(ProductListLoader.class);
        init();
    }

    private void init() {
        initTitleBar();
        initGoodsGrid();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        DTTitleBar title = (DTTitleBar) findViewById(R.id.title);
        title.setTitle("全部商品", 0xFF000000, 17);
    }

    /**
     * 商品列表
     */
    private void initGoodsGrid() {
        goodsGrid = (PullToRefreshGridView) findViewById(R.id.grid_goods);
        ((GridView) goodsGrid.getRefreshableView()).setHorizontalSpacing(DisplayUtil.dpToPx(0.5f));
        ((GridView) goodsGrid.getRefreshableView()).setVerticalSpacing(DisplayUtil.dpToPx(0.5f));
        goodsGrid.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter must exist before the first load, because the load's callback writes into
        // it.
        adapter = new ProductAdapter(getContext(), new ArrayList<>());
        goodsGrid.setAdapter(adapter);
        loadGoods(true, null);
        goodsGrid.setOnRefreshListener(new GoodsRefreshListener(this));
    }

    /**
     * 加载商品信息
     */
    final void loadGoods(boolean isRefresh, AsyncResult callback) {
        // isRefresh goes to the loader unchanged: a pull-down sends true and a pull-up sends
        // false, and the first load also sends true.
        goodsService.loadProducts(isRefresh, new GoodsPageCallback(this, getContext(), 0, callback));
    }
}
