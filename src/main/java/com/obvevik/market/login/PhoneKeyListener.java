/*
 * On the delete key, text of length 4 or 9 has its leading and trailing spaces trimmed and the
 * cursor moved to its end. Returning false lets the key's normal handling go on.
 */
package com.obvevik.market.login;

import android.view.KeyEvent;
import android.view.View;

class PhoneKeyListener implements View.OnKeyListener {

    final MLoginActivity activity;

    PhoneKeyListener(MLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_DEL) {
            String str = activity.phoneInput.getText().toString();
            if (str.length() == 9 || str.length() == 4) {
                str = str.trim();
                activity.phoneInput.setText(str);
                activity.phoneInput.setSelection(str.length());
            }
        }
        return false;
    }
}
