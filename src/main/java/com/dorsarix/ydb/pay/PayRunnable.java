/*
 * Runs the blocking payment call on a worker thread and posts the result string to the owner's
 * handler, where PayHandler parses it.
 */
package com.dorsarix.ydb.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.brarario.android.core.DTActivity;

class PayRunnable implements Runnable {

    final PayManager owner;
    final DTActivity activity;
    final String orderInfo;

    PayRunnable(PayManager payManager, DTActivity activity, String orderInfo) {
        this.owner = payManager;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        // The value must be 1, since PayHandler ignores every other value.
        msg.what = 1;
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }
}
