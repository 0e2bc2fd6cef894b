/*
 * Applies a fetched share order to CreateShareActivity. Its image URLs replace the grid entries
 * and are mapped to their stored keys, and its theme and detail fill the text fields. A failed
 * fetch only shows a toast and leaves the form unchanged.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBGetShareOrderBean;

class ShareOrderCallback extends AsyncResult<DBGetShareOrderBean> {
    final CreateShareActivity activity;

    ShareOrderCallback(CreateShareActivity activity, Object tag, int flags) {
        super(tag, flags);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            if (getResult() != null){
                activity.shareOrder = getResult();
                for(int i=0;i<activity.shareOrder.img_urls.length;i++){
                    activity.imageUrls.add(activity.shareOrder.img_urls[i].val);
                    activity.urlToKeyMap.put(activity.shareOrder.img_urls[i].val,activity.shareOrder.img_urls[i].key);
                }
                // clear() also removes the placeholder, so it is added back after the URLs when
                // editable; it must stay last for the size - 2 check in the upload chain.
                activity.imagePaths.clear();
                activity.imagePaths.addAll(activity.imageUrls);
                if (activity.editable){
                    activity.imagePaths.add("add:");
                }
                activity.adapter.notifyDataSetChanged();
                activity.themeEdit.setText(activity.shareOrder.theme);
                activity.contentEdit.setText(activity.shareOrder.detail);
            }
        } else {
            activity.showToast("晒单数据获取失败，请重试");
        }

    }
}
