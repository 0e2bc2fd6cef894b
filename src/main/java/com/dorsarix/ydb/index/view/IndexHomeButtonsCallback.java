/*
 * Loads home button data into the index view: on success the list goes to homeButtons.setData, and
 * on failure nothing changes. It holds the IndexView directly rather than a refresh listener.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.HomeNameButton;

import java.util.List;

class IndexHomeButtonsCallback extends AsyncResult<List<HomeNameButton>> {
    final IndexView indexView;

    IndexHomeButtonsCallback(IndexView indexView, Object tag, int modelId) {
        super(tag, modelId);
        this.indexView = indexView;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            indexView.homeButtons.setData(getResult());
        }
    }
}
