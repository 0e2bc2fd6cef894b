/*
 * Scheduled by DBSmsVerificateActivity through TaskExecutor to open the keyboard for the code
 * field. On completion it makes the field focusable, requests focus for it and asks
 * InputMethodManager to show the soft input, then toggles it with SHOW_FORCED.
 */
package com.dorsarix.ydb.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brarario.android.core.TracedCallback;

class SoftInputCallback extends TracedCallback {
    final DBSmsVerificateActivity activity;

    SoftInputCallback(DBSmsVerificateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean succeeded) {
        activity.codeInput.setFocusable(true);
        activity.codeInput.setFocusableInTouchMode(true);
        activity.codeInput.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.codeInput, 0);
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }
}
