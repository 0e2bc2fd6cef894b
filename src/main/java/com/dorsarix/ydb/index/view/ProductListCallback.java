/*
 * Applies a product page response to the index view's grid and relays the outcome to an optional
 * callback. A null result or an empty list leaves the grid untouched and calls succeed() with no
 * data. A non-empty list is applied and then passed on with succeed(result). A failure passes the
 * status, error code and message to fail.
 */
package com.dorsarix.ydb.index.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupList;

class ProductListCallback extends AsyncResult<DBProductGroupList> {
    final IndexView indexView;
    final AsyncResult callback;
    final boolean append;

    ProductListCallback(IndexView indexView, Object tag, int modelId, AsyncResult callback, boolean append) {
        super(tag, modelId);
        this.indexView = indexView;
        this.callback = callback;
        this.append = append;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            if (getResult() == null) {
                if (callback != null) {
                    callback.succeed();
                }
            } else if (getResult().list.size() == 0) {

                if (callback != null) {
                    callback.succeed();
                }
            } else {
                // When append is true the list replaces the grid's products, and when false it is
                // added after them. After a replace, if the pinned top bar is showing, the scroll
                // view moves to the scroll bar's y.
                if (append) {
                    indexView.gridAdapter.setProducts(getResult().list);
                    if (indexView.topBar.getVisibility() == View.VISIBLE)
                        ((ScrollView) indexView.scrollView.getRefreshableView()).scrollTo(0, (int) indexView.scrollBar.getY());
                } else {
                    indexView.gridAdapter.addProducts(getResult().list);
                }
                // Runs after both a replace and an add, since either changes the grid's item
                // count.
                IndexView.setListViewHeightBasedOnChildren((GridView) indexView.gridView.getRefreshableView());

                if (callback != null) {
                    callback.succeed(getResult());
                }
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}
