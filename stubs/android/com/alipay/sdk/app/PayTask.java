/*
 * Stand-in for PayTask of the Alipay SDK (com.alipay.sdk.app; no registry serves the SDK). It is a
 * billing service, so the stand-in takes no money: every payment answers "not paid" unless a test
 * sets another result first.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers pay() in the SDK's result format, resultStatus={..};memo={..};result={..}. The status is
 * 6001 (the payer left without paying) unless a test chose another with setResultStatus.
 */
public class PayTask {

    static final String UNPAID_STATUS = "6001";
    static final String UNPAID_MEMO   = "支付未完成";

    private static volatile String resultStatus = UNPAID_STATUS;

    public PayTask(Activity activity) {

        if (activity == null) {
            throw new IllegalArgumentException("activity");
        }
    }

    /**
     * Pays the order described by {@code orderInfo}. Blocking like the SDK's call, so callers run
     * it off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {

        String status = resultStatus;
        String memo = "9000".equals(status) ? "" : UNPAID_MEMO;
        // The SDK's result part carries the paid order; unpaid answers leave it empty.
        String result = "9000".equals(status) && orderInfo != null ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /** For tests only: the status the next pay() calls answer; null goes back to "not paid". */
    public static void setResultStatus(String status) {

        resultStatus = status == null ? UNPAID_STATUS : status;
    }
}
