/*
 * Completion for the home buttons request made on pull-down refresh. On success it reaches the
 * index view through the refresh listener and hands the list to homeButtons. On failure the
 * buttons already shown stay.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.HomeNameButton;

import java.util.List;

class HomeButtonsLoadCallback extends AsyncResult<List<HomeNameButton>> {
    final IndexRefreshListener refreshListener;

    HomeButtonsLoadCallback(IndexRefreshListener refreshListener, Object tag, int modelId) {
        super(tag, modelId);
        this.refreshListener = refreshListener;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            refreshListener.indexView.homeButtons.setData(getResult());
        }
    }
}
