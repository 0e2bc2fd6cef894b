/*
 * Builds the join detail screen for one product group in code. It stacks a title bar, the product
 * name, the group id, a count line, a column header and a paged DTListView of the user's buy
 * records. The constructor fills the header views with data before adding the list. Paging runs
 * through a ListRefreshController and JoinListPagingListener into loadJoinRecords.
 * ProductJoinListCallback then merges each result into joinRecords and pushes it back into
 * listView.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBUserBuyListBean;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.view.DBTitleBar;
import com.dorsarix.ydb.view.ListRefreshController;

import java.util.ArrayList;
import java.util.List;

public class UserProductJoinListView extends LinearLayout {

    // 数据
    private DBProductGroup product;
    private int joinTimes;
    /**
     * Package-visible because ProductJoinListCallback rebuilds, sorts and republishes this list on
     * every page load.
     */
    List<DBUserBuyListBean> joinRecords = new ArrayList<>();
    private DTTitleBar.OnTitleBarClickListener titleListener;

    // 界面
    DTListView listView;
    private TextView nameView;
    private TextView periodView;
    private TextView joinCountView;

    public UserProductJoinListView(Context context, int joinTimes, DBProductGroup product, DTTitleBar.OnTitleBarClickListener titleListener) {
        super(context);

        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);

        this.product = product;
        this.titleListener = titleListener;
        this.joinTimes = joinTimes;

        // initViews must run before bindData, because bindData writes into the text views it
        // creates. The list is added last, so it sits below the header and takes the remaining
        // height.
        initViews();
        bindData();

        createListView();
    }

    public void initViews() {
        createTitleBar();
        createNameView();
        createPeriodView();
        createJoinCountView();
        createHeaderRow();
    }

    private void createTitleBar() {
        DBTitleBar titleBar = new DBTitleBar(getContext(), titleListener);
        titleBar.showBackButton();
        titleBar.setTitle("夺宝详情", 0xFF000000, Gravity.CENTER);
        addView(titleBar);
    }

    public void bindData() {
        // 商品名称
        nameView.setText(product.product_info.product_name);

        // 期号
        periodView.setText("期号：" + product.group_id);

        String content = "我已参与" + joinTimes + "次，以下是所有参与记录";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfff61d48);
        // The span starts at 4, the length of "我已参与", and stops before "次". For example, joinTimes
        // 12 gives "我已参与12次…", and the span covers 4 to 6, only the number.
        spannableString.setSpan(colorSpan, 4, content.lastIndexOf("次"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        joinCountView.setText(spannableString);
    }

    public void createNameView() {
        nameView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameView.setLayoutParams(params);
        nameView.setPadding(DisplayUtil.dpToPx(13), DisplayUtil.dpToPx(16), DisplayUtil.dpToPx(13), DisplayUtil.dpToPx(16));
        nameView.setBackgroundColor(0xfff4f4f4);
        nameView.setTextSize(14);
        nameView.setTextColor(0xff333333);
        nameView.setMaxLines(2);
        addView(nameView);
    }

    public void createPeriodView() {
        periodView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        periodView.setLayoutParams(params);
        periodView.setPadding(DisplayUtil.dpToPx(13), 0, DisplayUtil.dpToPx(13), DisplayUtil.dpToPx(15));
        periodView.setBackgroundColor(0xfff4f4f4);
        periodView.setTextSize(10);
        periodView.setTextColor(0xff666666);
        addView(periodView);
    }

    public void createJoinCountView() {
        joinCountView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(39));
        joinCountView.setLayoutParams(params);
        joinCountView.setTextColor(0xff999999);
        joinCountView.setTextSize(12);
        addView(joinCountView);

        TextView v = new TextView(getContext());
        // This 0.5dp view is a thin gray divider under the count line.
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        v.setLayoutParams(params1);
        v.setBackgroundColor(0xffe5e5e5);
        // The gravity is set after the view is added, and it still centers the text within the
        // 39dp height.
        joinCountView.setGravity(Gravity.CENTER);
        addView(v);
    }

    public void createHeaderRow() {
        RelativeLayout layout = new RelativeLayout(getContext());
        // The header row is 39dp tall, the same as the count line above it.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(39));
        layout.setLayoutParams(params);
        addView(layout);

        layout.setPadding(DisplayUtil.dpToPx(13), 0, DisplayUtil.dpToPx(13), 0);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        TextView textView = new TextView(getContext());
        textView.setText("夺宝时间");
        textView.setTextColor(0xff999999);
        textView.setTextSize(12);
        layout.addView(textView);

        TextView countView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The count column sits at a fixed 190dp from the left, while the action column is pinned
        // to the right edge.
        layoutParams.leftMargin = DisplayUtil.dpToPx(190);
        countView.setLayoutParams(layoutParams);
        countView.setText("参与人次");
        countView.setTextSize(12);
        countView.setTextColor(0xff999999);
        layout.addView(countView);

        TextView detailView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin = DisplayUtil.dpToPx(10);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        detailView.setTextColor(0xff999999);
        detailView.setTextSize(12);
        detailView.setText("操作");
        layout.addView(detailView, layoutParams1);

        TextView v = new TextView(getContext());
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        v.setLayoutParams(params1);
        v.setBackgroundColor(0xffe5e5e5);
        addView(v);
    }

    private void createListView() {
        listView = new DTListView(getContext());
        // The controller is not kept in a field here. Page requests reach loadJoinRecords through
        // JoinListPagingListener.
        new ListRefreshController(listView, new JoinListPagingListener(this), true, false);

        // MATCH_PARENT height lets the list fill whatever space the header views leave.
        addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Requests up to 10 buy records for the current user and this group, starting from a rank
     * cursor. The result goes to ProductJoinListCallback, which merges or replaces the list
     * according to fresh.
     */
    public void loadJoinRecords(boolean fresh, AsyncResult callback) {
        // when loading more, continue after the rank of the last shown item
        int cursor = 0;
        // A fresh load, or an empty list, starts from cursor 0. Otherwise, for example, a last
        // shown item with rank 20 gives a request with cursor 20.
        if (!fresh && listView.getPendingCount() > 0) {
            cursor = ((DBUserBuyListBean) listView.getItem(listView.getPendingCount() - 1)).rank;
        }
        // The callback receives this view's context as its tag and priority 0.
        DTApplication.getInstance().getComponent(ShopApi.class).listUserGroupBuyDetails(DTApplication.getInstance().getComponent(UserManager.class).getUser().getUid(), product.group_id, 10, cursor,
                new ProductJoinListCallback(this, getContext(), 0, fresh, callback));
    }
}
