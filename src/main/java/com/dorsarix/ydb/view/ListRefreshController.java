/*
 * Ties a DTListView to a ListDataSource and adds a text-only refresh header and load-more footer.
 * Every load goes through loadData, which wraps the caller's completion in a PageLoadRequest and
 * asks the data source to load a page; that request rebinds the list, refreshes it and then
 * forwards the outcome. Construction runs a first reload immediately, so the data source must be
 * ready to load when passed in. A header refresh reloads with clearing, while a footer load
 * appends without clearing.
 */
package com.dorsarix.ydb.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTRefreshLayout;
import com.brarario.android.core.DisplayUtil;

import java.util.List;

public class ListRefreshController {


    //加载出数据的条目，记录监听到位置时是否加载完毕，避免重复刷新
    List<Integer> loadedCounts ;
    //列表回调
    public interface ListDataSource {

        public void onBind(DTListView dxListView);

        public void loadPage(DTListView list, boolean clearOnLoad, AsyncResult<Boolean> request);
    }

    public interface LoadMoreCallback {
        void onLoadMore();
    }

    private Context context;
    DTListView listView;
    ListDataSource dataSource;

    //设置底部加载更多显示内容
    public ListRefreshController(DTListView listView, ListDataSource dataSource) {
        this.context = listView.getContext();
        this.listView = listView;
        this.dataSource = dataSource;
        listView.setHeader(new RefreshHeader());
        listView.setFooter(new LoadMoreFooter());
        reload();
    }
    //设置底部加载更多显示内容
    public ListRefreshController(DTListView listView, ListDataSource dataSource,boolean isFooter,boolean isHeader) {
        this.context = listView.getContext();
        this.listView = listView;
        this.dataSource = dataSource;
        if (isHeader) {
            listView.setHeader(new RefreshHeader());
        }
        if (isFooter) {
            listView.setFooter(new LoadMoreFooter());
        }

        reload();
    }

    public void reload() {

        // Clears existing data and passes page 0 with no extra callback.
        loadData(true, 0, null);
    }

    private void loadData(boolean clearOnLoad, int page, AsyncResult<Boolean> callback) {

        // The controller serves as the request tag, with priority 0.
        dataSource.loadPage(listView, clearOnLoad, new PageLoadRequest(ListRefreshController.this, ListRefreshController.this, 0, callback, clearOnLoad, page));
    }

    class LoadMoreFooter implements DTRefreshLayout.RefreshFooter {

        final ListRefreshController controller = ListRefreshController.this;
        private FooterLayout footerLayout;
        private TextView label;

        private LoadMoreFooter() {}

        @Override
        public View createFooterView() {

            // label is only assigned here, so the other footer callbacks rely on this method
            // having run first.
            footerLayout = new FooterLayout(context);
            label = footerLayout.getLabel();
            label.setText("已全部加载");
            return footerLayout;
        }

        @Override
        public void onFooterReset() {


        }

        @Override
        public void onFooterLoadSuccess() {
            label.setText("加载更多成功");
        }

        @Override
        public void onFooterLoadFail() {
            label.setText("加载更多失败,请检查网络");
        }


        @Override
        public void onFooterPullUp() {

            label.setText("上拉加载更多");
        }

        @Override
        public void onFooterReleaseToLoad() {
            label.setText("释放立即刷新");

        }

        @Override
        public void onFooterLoading() {

            label.setText("正在加载，请稍后...");
            // Loads without clearing; page 2 is handed to listView.refresh on success, and
            // FooterLoadRequest then finishes the footer load.
            loadData(false, 2, new FooterLoadRequest(this, context, 0, 1000));
        }

        @Override
        public View onFooterNoMore() {
            label.setText("已经全部加载完毕");
            return null;
        }

    }

    class FooterLayout extends RelativeLayout {

        private TextView label;

        public FooterLayout(Context context) {
            super(context);
            initLabel();
        }

        private void initLabel() {

            label = new TextView(getContext());
            // Gives the label a fixed height of 300 dp, converted to pixels and centred in the
            // footer.
            int height = DisplayUtil.dpToPx(300);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            layoutParams.addRule(CENTER_IN_PARENT);
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(layoutParams);
            addView(label);
        }

        public TextView getLabel() {
            return label;
        }
    }

    class RefreshHeader implements DTRefreshLayout.RefreshHeader {
        final ListRefreshController controller = ListRefreshController.this;
        private HeaderLayout headerLayout;
        private TextView label;

        private RefreshHeader() {}

        @Override
        public View createHeaderView() {
            // headerLayout and label are only assigned here, so the other header callbacks rely on
            // this method having run first.
            headerLayout = new HeaderLayout(context);
            headerLayout.setVisibility(View.VISIBLE);
            label = headerLayout.getLabel();
            return headerLayout;
        }

        @Override
        public void onHeaderReset() {


        }

        @Override
        public void onHeaderRefreshSuccess() {
            headerLayout.setVisibility(View.VISIBLE);
            label.setText("刷新成功");
        }

        @Override
        public void onHeaderRefreshFail() {
            headerLayout.setVisibility(View.VISIBLE);
            label.setText("刷新失败,请检查您的网络设置");
        }

        @Override
        public void onHeaderPullDown() {
            headerLayout.setVisibility(View.VISIBLE);
            label.setText("下拉刷新列表");
        }

        @Override
        public void onHeaderReleaseToRefresh() {

            label.setText("释放立即刷新");
            headerLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPullDownOffset(float offset) {


        }

        @Override
        public void onPullUpOffset(float offset) {


        }

        @Override
        public void onScrollEnd() {


        }

        @Override
        public void onHeaderRefreshing() {
            headerLayout.setVisibility(View.VISIBLE);
            label.setText("刷新中,请稍后");
            // Clears existing data and reloads from page 0; HeaderRefreshRequest finishes the
            // header refresh once the page load completes.
            loadData(true, 0, new HeaderRefreshRequest(this, context, 0));
        }

        @Override
        public View getHeaderView() {
            return headerLayout;
        }
    }

    class HeaderLayout extends RelativeLayout {

        private TextView label;
        public HeaderLayout(Context context) {
            super(context);
            initLabel();
        }

        private void initLabel() {

            label = new TextView(getContext());
            // Unlike the footer label, this 300 is used as pixels without dp conversion.
            int height = 300;
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            layoutParams.addRule(CENTER_IN_PARENT);
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(layoutParams);
            addView(label);
        }

        public TextView getLabel() {
            return label;
        }
    }
}
