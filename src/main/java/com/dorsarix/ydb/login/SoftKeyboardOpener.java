/*
 * When the traced callback completes without cancellation, makes the code input focusable, focuses
 * it and asks the input method manager to show the soft keyboard for it.
 */
package com.dorsarix.ydb.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brarario.android.core.TracedCallback;

class SoftKeyboardOpener extends TracedCallback
{
    final SmsVerCodeActivity activity;

    SoftKeyboardOpener(final SmsVerCodeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected void onComplete(final boolean cancelled)
    {
        if (!cancelled)
        {
            // Both focus flags are set first, because requestFocus does nothing on a view that
            // cannot take focus.
            activity.codeInput.setFocusable(true);
            activity.codeInput.setFocusableInTouchMode(true);
            activity.codeInput.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(activity.codeInput, 0);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
