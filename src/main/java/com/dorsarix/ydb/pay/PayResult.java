package com.dorsarix.ydb.pay;

import android.text.TextUtils;

/**
 * Reads the result string that PayTask.pay returns. Its fields come as
 * resultStatus={9000};memo={...};result={...}, and only resultStatus is kept.
 */
class PayResult {

    private static final String STATUS_KEY = "resultStatus={";

    private final String rawResult;

    private String resultStatus;

    PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Takes the text between the braces of resultStatus. A null string, or one without that
     * field, leaves the status null, which PayHandler treats as a failed payment.
     */
    void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        int start = rawResult.indexOf(STATUS_KEY);
        if (start < 0) {
            return;
        }
        start += STATUS_KEY.length();
        int end = rawResult.indexOf('}', start);
        if (end >= start) {
            resultStatus = rawResult.substring(start, end);
        }
    }

    String getResultStatus() {
        return resultStatus;
    }
}
