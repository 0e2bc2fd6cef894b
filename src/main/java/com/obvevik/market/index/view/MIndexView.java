/*
 * Builds the home page: a banner, a block that leads to all goods, two featured product images,
 * and a grid of goods sized so every row fits inside its parent. initViews sets sizes from the
 * screen width, then loadData fires two independent requests whose callbacks fill the grid and the
 * featured products. ProductListCallback stores the featured list in products, which onClick reads
 * to open a detail page. A click before that list arrives, or on an image whose index the list
 * lacks, does nothing. GoodsListCallback also uses the static height helper.
 */
package com.obvevik.market.index.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.obvevik.market.bean.MProduct;
import com.obvevik.market.index.adapter.ProductAdapter;
import com.obvevik.market.productDetail.MProductDetailActivity;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页布局
 */
public class MIndexView extends LinearLayout implements View.OnClickListener {

    private ImageView banner; //轮播图
    private RelativeLayout toGoodsLayout; //进入全部商品
    DTImageView firstGoodsImage, secondGoodsImage; //推荐商品
    GridView goodsList; //商品列表
    ProductAdapter adapter; //商品适配器
    List<MProduct> products; //商品列表

    public MIndexView(Context context) {
        super(context);
        initViews();
        loadData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_index_m, this);
        banner = (ImageView) findViewById(R.id.m_lunbotu_index); //轮播图
        toGoodsLayout = (RelativeLayout) findViewById(R.id.m_to_goods); //进入全部商品
        firstGoodsImage = (DTImageView) findViewById(R.id.m_index_fir_goods); //第一个商品
        secondGoodsImage = (DTImageView) findViewById(R.id.m_index_sec_goods); //第二个商品
        ViewGroup.LayoutParams bannerParam = banner.getLayoutParams();
        // The height keeps a 320:750 ratio to the screen width; on a 1080 px wide screen, 1080 *
        // 320 / 750 = 460 px after integer division.
        bannerParam.height = DisplayUtil.getScreenWidth(getContext()) * 320 / 750;
        banner.setLayoutParams(bannerParam);
        ViewGroup.LayoutParams toGoodsParam = toGoodsLayout.getLayoutParams();
        toGoodsParam.width = DisplayUtil.getScreenWidth(getContext()) * 466 / 750;
        // The height follows the width in a 564:466 ratio; with a 1080 px screen the width is 671
        // px and the height is 671 * 564 / 466 = 812 px.
        toGoodsParam.height = toGoodsParam.width * 564 / 466;
        toGoodsLayout.setLayoutParams(toGoodsParam);
        RelativeLayout.LayoutParams firstParam = (RelativeLayout.LayoutParams) firstGoodsImage.getLayoutParams();
        // The two images share the block's height less a 1 dp gap; if that gap is 3 px, each gets
        // (812 - 3) / 2 = 404 px.
        firstParam.height = (toGoodsParam.height - DisplayUtil.dpToPx(1.f)) / 2;
        firstGoodsImage.setLayoutParams(firstParam);
        RelativeLayout.LayoutParams secondParam = (RelativeLayout.LayoutParams) secondGoodsImage.getLayoutParams();
        secondParam.height = (toGoodsParam.height - DisplayUtil.dpToPx(1.f)) / 2;
        secondGoodsImage.setLayoutParams(secondParam);
        goodsList = (GridView) findViewById(R.id.goods_list);
        // Starts empty; GoodsListCallback replaces its products once the list request succeeds.
        adapter = new ProductAdapter(getContext(), new ArrayList<MProduct>());
        goodsList.setAdapter(adapter);
        goodsList.setHorizontalSpacing(DisplayUtil.dpToPx(1.f));
        goodsList.setVerticalSpacing(DisplayUtil.dpToPx(1.f));
        toGoodsLayout.setOnClickListener(this);
        firstGoodsImage.setOnClickListener(this);
        secondGoodsImage.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        YApplication.instance.getComponent(ShopApi.class).listGeneralGoods(0L, new GoodsListCallback(this, getContext(), 0));
        YApplication.instance.getComponent(ShopApi.class).fetchHomeGoods(new ProductListCallback(this, getContext(), 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_to_goods:
                YApplication.instance.sendMessage(65316, null, null);
                break;
            case R.id.m_index_fir_goods:
                if (products != null && products.size() > 0) {
                    MProductDetailActivity.start(getContext(), products.get(0));
                }
                break;
            case R.id.m_index_sec_goods:
                if (products != null && products.size() > 1) {
                    MProductDetailActivity.start(getContext(), products.get(1));
                }
                break;
        }
    }

    /**
     * 动态设置gridView高度
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            // Measures only every second item, which is one per row when the grid has two columns;
            // with 5 items it measures items 0, 2 and 4 and adds 1 dp after each.
            for (int i = 0; i < listAdapter.getCount(); i += 2) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes unspecified size specs, so each item reports its own
                // natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                totalHeight += DisplayUtil.dpToPx(1.f);
            }
            // The layout params of both the grid and its parent must be margin params, or the
            // casts fail. The parent gets the same height, so it wraps the grid exactly.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            ((MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            listView.setLayoutParams(params);
            ((View) listView.getParent()).getLayoutParams().height = totalHeight;
            ((MarginLayoutParams) ((View) listView.getParent()).getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }
}
