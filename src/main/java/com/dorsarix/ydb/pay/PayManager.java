/*
 * Pays in two steps. createOrder sends a signed PayCreateOrder request with the amount, and its
 * OrderCallback passes the returned order string to startAlipay. startAlipay runs the payment on a
 * new thread, and the result comes back through the handler field.
 */
package com.dorsarix.ydb.pay;

import android.os.Handler;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.dorsarix.shop.ShopApi;

import java.util.HashMap;

public class PayManager extends ShopApi {

    Handler handler = new PayHandler(this);

    /**
     * 支付宝支付  业务流程
     *
     * @param orderInfo 订单信息字符串
     */
    public void startAlipay(DTActivity activity, String orderInfo) {
        PayRunnable payRunnable = new PayRunnable(this, activity, orderInfo);
        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void createOrder(DTActivity owner, long amount, final AsyncResult callback) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("amount", amount);
        sendSignedRequest("PayCreateOrder", param, new OrderCallback(this, null, 2, owner, callback));
    }


}
