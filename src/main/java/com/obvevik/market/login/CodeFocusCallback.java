/*
 * Once the task scheduled by the verification screen completes, gives the code input keyboard
 * focus and raises the soft keyboard, whether or not the task succeeded.
 */
package com.obvevik.market.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brarario.android.core.TracedCallback;

class CodeFocusCallback extends TracedCallback {

    final MSmsVerificateActivity activity;

    CodeFocusCallback(MSmsVerificateActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onComplete(boolean succeeded) {
        // Both focusable flags are set before requestFocus, which does nothing for a view that
        // cannot take focus.
        activity.codeInput.setFocusable(true);
        activity.codeInput.setFocusableInTouchMode(true);
        activity.codeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.codeInput, 0);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
