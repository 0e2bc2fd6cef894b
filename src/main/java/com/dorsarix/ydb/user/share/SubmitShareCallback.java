/*
 * Runs after every image has a result and sends the share order with the group id, the trimmed
 * theme and body, and the joined image values. Nothing happens here on failure.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.shop.ShopApi;

class SubmitShareCallback extends AsyncResult {
    final CreateShareActivity activity;

    SubmitShareCallback(CreateShareActivity activity, Object tag, int flags) {
        super(tag, flags);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            // Joins the values with commas and adds no trailing comma: [k1, k2, k3] gives
            // "k1,k2,k3".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < activity.uploadedUrls.size(); i++) {
                sb.append(activity.uploadedUrls.get(i));
                if (i != activity.uploadedUrls.size() - 1)
                    sb.append(",");
            }
            activity.getComponent(ShopApi.class).addShareOrder(activity.groupId, activity.themeEdit.getText().toString().trim(),
                    activity.contentEdit.getText().toString().trim(), sb.toString(), new SubmitResultCallback(this,activity,0));
        }
    }

}
