/*
 * Keeps the phone field formatted as 'xxx xxxx xxxx', enables the send button only at the full 13
 * characters, and shows the clear button while the field is non-empty. Reformatting calls setText
 * on the same field, which re-enters onTextChanged; the second pass finds the text already
 * formatted and stops.
 */
package com.obvevik.market.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorsarix.shop.R;

class PhoneTextWatcher implements TextWatcher {

    final MLoginActivity activity;

    PhoneTextWatcher(MLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) return;
        if (s.length() == 13) {
            activity.sendButton.setBackgroundResource(R.drawable.login_bg_pressed);
            activity.sendButton.setClickable(true);
        } else {
            activity.sendButton.setBackgroundResource(R.drawable.login_bg_default);
            activity.sendButton.setClickable(false);
        }
        // Rebuild the number as "xxx xxxx xxxx", keeping spaces only at positions 3 and 8
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                builder.append(s.charAt(i));
                // Example: after '4' is appended, the builder is '1234', length 4, so a space goes
                // before that last character, giving '123 4'.
                if ((builder.length() == 4 || builder.length() == 9)
                        && builder.charAt(builder.length() - 1) != ' ') {
                    builder.insert(builder.length() - 1, ' ');
                }
            }
        }

        if (!builder.toString().equals(s.toString())) {
            // The cursor goes one past the edit start. It steps over a space at that position when
            // inserting, or back when deleting, and moves back one when a single character was
            // removed elsewhere.
            int index = start + 1;
            if (builder.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }

            activity.phoneInput.setText(builder.toString());
            activity.phoneInput.setSelection(index);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

}
