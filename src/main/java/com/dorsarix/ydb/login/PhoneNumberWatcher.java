/*
 * Formats the login phone field as it changes into groups of 3, 4 and 4 digits split by spaces. It
 * enables the send button only at the full 13-character form and shows the clear button while any
 * text exists. Formatting rewrites the field from inside onTextChanged, which fires the watcher
 * again; that second pass finds the text already formatted and stops.
 */
package com.dorsarix.ydb.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorsarix.shop.R;

class PhoneNumberWatcher implements TextWatcher
{
    final LoginActivity activity;

    PhoneNumberWatcher(final LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if(null != s && 0 != s.length())
        {

            //控制获取短信验证码按钮的颜色和是否可点的状态
            if (s.length() == 13) {
                // 13 characters is 11 digits plus two spaces, as in "138 1234 5678".
                activity.sendButton.setBackgroundResource(R.drawable.login_bg_pressed);
                activity.sendButton.setClickable(true);
            } else {
                activity.sendButton.setBackgroundResource(R.drawable.login_bg_default);
                activity.sendButton.setClickable(false);
            }
            //此处是控制输入框按手机号规则加空格
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // Spaces survive only at indexes 3 and 8; a space anywhere else is dropped.
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));
                    // When the builder reaches length 4 or 9 with a digit last, a space goes in
                    // before that digit, so "1384" becomes "138 4".
                    if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            if (!sb.toString().equals(s.toString())) {
                // Typing "4" after "138" gives start 3 and before 0; sb.charAt(3) is a space, so
                // index goes from 4 to 5, after "138 4".
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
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
                activity.phoneInput.setText(sb.toString());
                activity.phoneInput.setSelection(index);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if(0 == s.length())
            activity.clearButton.setVisibility(View.GONE);
        else
            activity.clearButton.setVisibility(View.VISIBLE);
    }
}
