/*
 * Processes the payment result string that the payment thread posts as message 1. The Looper is
 * that of the thread that built PayManager, because its field initializer uses the no-argument
 * Handler constructor.
 */
package com.dorsarix.ydb.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brarario.android.core.Logger;
import com.brarario.android.core.ToastUtil;

class PayHandler extends Handler {

    final PayManager owner;

    PayHandler(PayManager pMgr) {
        this.owner = pMgr;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                // Message 65318 goes out before the status check, so it is sent on success,
                // pending and failure alike.
                owner.sendMessage(65318, null, null);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Logger.info("支付成功");
                    // Only status "9000" shows a toast. Pending and failed results are only
                    // logged.
                    ToastUtil.makeText(owner.getActivity(), "支付成功", 1).show();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Logger.info("支付结果确认中");

                    } else {
                        // 其他值就判断为支付失败
                        Logger.info("支付失败");

                    }
                }
                break;

            default:
                break;
        }
    }
}
