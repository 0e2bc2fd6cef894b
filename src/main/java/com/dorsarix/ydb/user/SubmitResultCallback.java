/*
 * Handles the result of a submission from IncomeTaxView. On success it refreshes the stored user
 * without waiting, opens the next order screen chosen by owner.type, then triggers the title bar's
 * first left button through the view's listener. On failure it shows a toast.
 */
package com.dorsarix.ydb.user;

import android.content.Intent;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.order.DBMyOrderChooseAddrActivity;
import com.dorsarix.ydb.order.DBMyOrderDetailActivity;

import java.io.Serializable;

class SubmitResultCallback extends AsyncResult {
    final IncomeTaxView owner;

    SubmitResultCallback(IncomeTaxView owner, Object cat, int pri) {
        super(cat, pri);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            YApplication.getInstance().getComponent(UserManager.class).refreshUser((AsyncResult) null);
            // Type 0 expects owner.data to be an Integer record id; type 1 expects a Serializable.
            // Any other type opens no screen but still runs the title bar step.
            switch (owner.type) {
                case 0:
                    Intent intent_choose_addr = new Intent(owner.getContext(), DBMyOrderChooseAddrActivity.class);
                    intent_choose_addr.putExtra("record_id", (Integer) owner.data);
                    owner.getContext().startActivity(intent_choose_addr);
                    break;
                case 1:
                    Intent intent_create = new Intent(owner.getContext(), DBMyOrderDetailActivity.class);
                    intent_create.putExtra("data", (Serializable) owner.data);
                    owner.getContext().startActivity(intent_create);
                    break;
            }
            owner.titleBarListener.onTitleBarClick(DTTitleBar.ButtonPosition.LEFT_FIRST);
        } else {
            ToastUtil.makeText(owner.getContext(), "提交失败了", 1).show();
        }
    }
}
