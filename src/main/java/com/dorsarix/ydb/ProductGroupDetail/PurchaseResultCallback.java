/*
 * Handles the purchase result. Success shows a toast and reloads the detail. Failure chooses a
 * toast and a reload kind by error code.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.widget.Toast;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ToastUtil;

class PurchaseResultCallback extends AsyncResult {

    final ProductGroupDetailView owner;


    PurchaseResultCallback(ProductGroupDetailView owner, Object tag, int concurrencyId) {
        super(tag, concurrencyId);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            ToastUtil.makeText(owner.getContext(), "购买成功", 1).show();
            owner.loadData(false, false);
        } else {
            // Codes 501 and 506 reload with loadData(false, false). Code 504 and any unlisted code
            // use loadData(false, true). Code 507 does nothing.
            switch (getErrorCode()) {
                case 501:
                    ToastUtil.makeText(owner.getContext(), "你的夺宝币已被冻结，详情请咨询客服：010-55501234", Toast.LENGTH_SHORT).show();
                    owner.loadData(false, false);
                    break;
                case 504:
                    ToastUtil.makeText(owner.getContext(), "商品数量不足，已为您自动刷新", Toast.LENGTH_SHORT).show();
                    owner.loadData(false, true);
                    break;
                case 506:
                    ToastUtil.makeText(owner.getContext(), "余额不足，请充值", 1).show();
                    owner.loadData(false, false);
                    break;
                case 507:
                    break;
                default:
                    owner.loadData(false, true);
                    break;
            }
        }
    }
}
