/*
 * A pull-to-refresh container that stacks a 75 dp header slot, a scroll view and a 100 dp footer
 * slot, and acts as its own refresh header and footer. The refresh layout's header and footer
 * events are forwarded to an optional HeaderProvider and FooterProvider whose views sit in those
 * slots. A touch listener on the scroll view keeps the atTop and atBottom flags current, and the
 * scroll view reports them as readiness for pull down and pull up. When refreshing or loading
 * starts, the provider gets a request whose completion ends the header refresh or footer load.
 */
package com.dorsarix.ydb.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTRefreshLayout;
import com.brarario.android.core.DisplayUtil;

/**
 * ｜＝＝＝＝＝＝＝＝＝＝＝＝＝＝｜
 * ｜　　　　header  ｜
 * ｜＝＝＝＝＝＝＝＝＝＝＝＝＝＝｜
 * ｜　　　　　　　  ｜
 * ｜　　　　　　　  ｜
 * ｜　　　　　　　　｜　  ScrollView
 * ｜　　　　　　　  ｜
 * ｜　　　　　　　  ｜
 * ｜＝＝＝＝＝＝＝＝＝＝＝＝＝＝｜
 * ｜　　　　 footer  ｜
 * ｜＝＝＝＝＝＝＝＝＝＝＝＝＝＝｜
 * 试图拆分时请注意左侧注释
 */
public class DBScrollView extends DTRefreshLayout implements DTRefreshLayout.RefreshFooter, DTRefreshLayout.RefreshHeader {
    ContentScrollView scrollView;
    FooterProvider footerProvider;
    HeaderProvider headerProvider;
    private RelativeLayout headerContainer;
    private RelativeLayout footerContainer;
    /**
     * Written by ScrollTouchListener on each touch and read by ContentScrollView to decide whether
     * pulling is allowed.
     */
    boolean atBottom = false;
    boolean atTop = false;

    public DBScrollView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(75));
        headerContainer = new RelativeLayout(getContext());
        addView(headerContainer, headerLayoutParams);
        headerContainer.setBackgroundColor(Color.GREEN);

        scrollView = new ContentScrollView(getContext());
        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        addView(scrollView, scrollViewLayoutParams);
        // The touch listener updates atTop and atBottom from the scroll position before the scroll
        // view itself handles the touch.
        scrollView.setOnTouchListener(new ScrollTouchListener(DBScrollView.this));
        scrollView.setVerticalScrollBarEnabled(false);

        RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(100));
        footerContainer = new RelativeLayout(getContext());
        addView(footerContainer, footerLayoutParams);

        // This object is not a FooterProvider, so setFooter(this) resolves to the refresh layout's
        // overload rather than the one below; both calls register this object for the header and
        // footer callbacks that follow.
        setFooter(this);
        setHeader(this);
    }

    /**
     * Adds the provider's view to the header slot and keeps the provider for the forwarded
     * callbacks; null is ignored, and a second call adds another view while replacing the
     * provider.
     */
    public void setHead(HeaderProvider header) {

        if (header != null) {
            headerContainer.addView(header.getView());
            headerProvider = header;
        }
    }

    public void setFooter(FooterProvider footer) {

        if (footer != null) {
            footerContainer.addView(footer.getView());
            footerProvider = footer;
        }
    }

    public ContentScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public View createFooterView() {

        return footerContainer;
    }

    @Override
    public void onFooterReset() {

        // Footer events reach the provider as follows: reset calls onFailure, pull up calls
        // onIdle, and release calls onSuccess.
        if (footerProvider != null) {
            footerProvider.onFailure();
        }
    }


    @Override
    public void onFooterLoadSuccess() {

    }

    @Override
    public void onFooterLoadFail() {


    }


    @Override
    public void onFooterPullUp() {

        if (footerProvider != null) {
            footerProvider.onIdle();
        }
    }

    @Override
    public void onFooterReleaseToLoad() {
        if (footerProvider != null) {
            footerProvider.onSuccess();
        }
    }


    @Override
    public void onFooterLoading() {


        if (footerProvider != null) {
            // The request's completion calls finishFooterLoad(0) whatever the result, so
            // finishFooterLoad runs only once the provider completes the request.
            footerProvider.load(new ScrollToTopRequest(DBScrollView.this, null, 0));
        }
    }

    @Override
    public View onFooterNoMore() {
        return null;
    }


    @Override
    public View createHeaderView() {
        return headerContainer;
    }


    @Override
    public void onHeaderReset() {

        if (headerProvider != null) {
            headerProvider.onReset();
        }
    }

    @Override
    public void onHeaderRefreshSuccess() {
    }

    @Override
    public void onHeaderRefreshFail() {
    }


    @Override
    public void onHeaderPullDown() {
        if (headerProvider != null) {
            headerProvider.onPullDown();
        }
    }


    @Override
    public void onHeaderReleaseToRefresh() {
        if (headerProvider != null) {
            headerProvider.onRelease();
        }
    }

    @Override
    public void onHeaderRefreshing() {

        if (headerProvider != null) {
            // The request's completion calls finishHeaderRefresh(0) whatever the result, so the
            // header refresh is finished only when the provider completes it.
            headerProvider.refresh(new ScrollToBottomRequest(DBScrollView.this, null, 0));
        }
    }

    @Override
    public View getHeaderView() {
        return headerContainer;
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


    //==============================Header and Footer Provider===================================


    //=====================================Header Provider=======================================
    //header加载实现
    public interface HeaderProvider {

        public View getView();

        public void refresh(AsyncResult request);

        public void onPullDown();

        public void onRelease();

        public void onReset();

    }

    //=====================================Footer Provider=======================================
    //footer加载实现
    public interface FooterProvider {

        public View getView();

        public void load(AsyncResult request);

        public void onIdle();

        public void onSuccess();

        public void onFailure();

    }

    //=====================================Scrollview============================================
    public class ContentScrollView extends ScrollView implements DTRefreshLayout.Pullable {
        public ContentScrollView(Context context) {
            super(context);
        }

        /**
         * atTop is only set true while a header provider exists, so without one a pull down is
         * never reported ready.
         */
        @Override
        public boolean isReadyForPullDown() {
            return atTop;
        }

        @Override
        public boolean isReadyForPullUp() {
            return atBottom;
        }


        @Override
        public void addView(View sub) {
            super.addView(sub);
        }
    }

    ;
    //=====================================Scrollview============================================
}
