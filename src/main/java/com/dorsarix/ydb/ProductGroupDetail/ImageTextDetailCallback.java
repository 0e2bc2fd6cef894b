/*
 * Completion of the image-text detail fetch. On success it opens the web view with the returned
 * string as "code" and marks the footer loaded. On failure it forwards the error and marks the
 * footer failed. callback is used without a null check, so load must receive a non-null one.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.content.Intent;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.webview.DBWebViewActivity;

class ImageTextDetailCallback extends AsyncResult<String> {

    final ImageTextDetailHolder owner;

    final AsyncResult callback;


    ImageTextDetailCallback(ImageTextDetailHolder owner, Object tag, int concurrencyId, AsyncResult callback) {
        super(tag, concurrencyId);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            Intent intent = new Intent(owner.owner.getContext(), DBWebViewActivity.class);
            intent.putExtra("code", getResult());
            intent.putExtra("title", "图文详情");
            owner.owner.getContext().startActivity(intent);
            // The caller is notified before the label text changes.
            callback.succeed();
            owner.label.setText("加载成功");
        } else {
            callback.fail(getStatus(), getErrorMessage());
            owner.label.setText("加载失败");
        }
    }
}
