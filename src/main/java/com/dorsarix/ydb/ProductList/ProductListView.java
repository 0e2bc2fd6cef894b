/*
 * Root view of the product list screen. It places a title bar, with a back button and a help icon,
 * above a DTListView whose paging is driven by ListRefreshController through ListPullListener. A
 * page request goes from loadData to the model's loadGroups with a RefreshCallback, which calls
 * refreshList to rebuild the list from the model's groups. The view registers for message 4081
 * when constructed and unregisters when detached from the window. While registered, each 4081
 * message redraws the list from the model.
 */
package com.dorsarix.ydb.ProductList;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.view.DBTitleBar;
import com.dorsarix.ydb.view.ListRefreshController;

public class ProductListView extends RelativeLayout implements MessageCenter.Listener {

    private DBTitleBar titleBar;

    DTListView listView;
    /**
     * Set on the title bar so the list can be placed below it with RelativeLayout.BELOW.
     */
    private int titleBarId = 1;

    ProductListModel model;
    private DTTitleBar.OnTitleBarClickListener titleBarListener;

    public ProductListView(Context context, DTTitleBar.OnTitleBarClickListener titleBarListener) {
        super(context);
        setBackgroundColor(0xffe9e9e9);
        // The model is shared through the application, so the group data outlives this view.
        model = DTApplication.getInstance().getComponent(ProductListModel.class);
        DTApplication.getInstance().getMessageCenter().register(this, 4081);
        this.titleBarListener = titleBarListener;
        initViews();
    }

    private void initViews() {
        initTitleBar();
        initListView();
    }

    private void initTitleBar() {
        titleBar = new DBTitleBar(getContext(), titleBarListener);
        titleBar.setId(titleBarId);
        titleBar.showBackButton();

        ImageView helpIcon = new ImageView(getContext());
        helpIcon.setImageResource(R.mipmap.r_android_product_help);
        LayoutParams params = new LayoutParams(DisplayUtil.dpToPx(13), DisplayUtil.dpToPx(13));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        helpIcon.setLayoutParams(params);
        titleBar.addRightView(0, helpIcon);
        titleBar.setTitle("所有商品", Color.BLACK, Gravity.CENTER);
        addView(titleBar);
    }

    private void initListView() {
        listView = new DTListView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titleBarId);
        listView.setLayoutParams(params);
        // The controller is not kept in a field. It asks ListPullListener for pages, which come
        // back through loadData.
        new ListRefreshController(listView, new ListPullListener(this));
        addView(listView);
    }

    public void loadData(boolean reload, AsyncResult callback) {
        // The context is passed as RefreshCallback's tag.
        model.loadGroups(reload, new RefreshCallback(this, getContext(), 2, callback));
    }

    /**
     * Clears the pending items and re-adds the model's entire group list, so the list always
     * mirrors model.getGroups(). The mode is 2 after a page load and 3 after a 4081 message.
     */
    public void refreshList(int mode) {
        listView.clearPendingItems();
        listView.addItems(ProductListAdapter.class, model.getGroups());
        listView.refresh(mode);
    }


    @Override
    public void onMessage(int what, Object info) {
        if (what == 4081) {
            refreshList(3);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}
