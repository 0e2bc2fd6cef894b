/*
 * Applies a latest-publish list response to the NewLuckView adapter and relays the outcome. With
 * replace the result becomes the whole item list, and otherwise it is appended. The optional
 * callback then gets the same result, or on failure the status, error code and message.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.NewPublishBean;

import java.util.List;

class NewPublishListCallback extends AsyncResult<List<NewPublishBean>> {
    final NewLuckView luckView;
    final boolean replace;


    final AsyncResult callback;

    NewPublishListCallback(NewLuckView luckView, Object tag, int modelId, boolean replace, AsyncResult callback) {
        super(tag, modelId);
        this.luckView = luckView;
        this.replace = replace;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            if (replace) {
                luckView.adapter.setItems(getResult());
            } else {
                luckView.adapter.addItems(getResult());
            }

            // The callback is null for the first load and for auto-scroll reloads.
            if (callback != null) {
                callback.succeed(getResult());
            }
        } else {

            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }

        }
    }
}
