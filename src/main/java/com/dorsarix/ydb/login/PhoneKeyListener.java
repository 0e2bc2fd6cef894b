/*
 * On the delete key, trims whitespace from the phone input when its length is 4 or 9, the lengths
 * at which PhoneNumberWatcher leaves a trailing space such as "138 ", and moves the cursor to the
 * end.
 */
package com.dorsarix.ydb.login;

import android.view.KeyEvent;
import android.view.View;

class PhoneKeyListener implements View.OnKeyListener
{
    final LoginActivity activity;

    PhoneKeyListener(final LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_DEL)
        {
            String str = activity.phoneInput.getText().toString();
            if (str.length() == 9 || str.length() == 4)
            {
                str = str.trim();
                activity.phoneInput.setText(str);
                activity.phoneInput.setSelection(str.length());
            }
        }
        // Returning false leaves the key unconsumed, so the view still processes it.
        return false;
    }
}
