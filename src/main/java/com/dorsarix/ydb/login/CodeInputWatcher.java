/*
 * Keeps six single-digit boxes on SmsVerCodeActivity in step with the code input field, one
 * character per change. Each afterTextChanged call compares the input with the activity's
 * enteredCode. A shorter input clears the box just past its end and truncates enteredCode;
 * otherwise the last character is shown in the box matching the new length and appended. Because
 * only one box changes per call, the boxes stay correct only when the text grows or shrinks by one
 * character at a time. It also swaps the resend tip and send icon and, when the code empties, may
 * put the lock image on the code bar.
 */
package com.dorsarix.ydb.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

class CodeInputWatcher implements TextWatcher {

    /**
     * Layout for a cleared box 2 to 6; box 1 builds its own 15 by 15 dp centered params instead.
     */
    final LinearLayout.LayoutParams emptyParams;
    /**
     * Layout applied to boxes 2 to 6 once filled; box 1 gets its own 15 by 30 dp params.
     */
    final LinearLayout.LayoutParams filledParams;
    /**
     * Holds all shared state; enteredCode is read and replaced here, so it must mirror the input
     * text between calls.
     */
    final SmsVerCodeActivity activity;

    CodeInputWatcher(final SmsVerCodeActivity activity, final LinearLayout.LayoutParams emptyParams, final LinearLayout.LayoutParams filledParams)
    {
        this.activity = activity;
        this.emptyParams = emptyParams;
        this.filledParams = filledParams;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Any text hides the resend tip and shows the send icon; an empty input reverses both.
        if (!TextUtils.isEmpty(s.toString()))
        {
            activity.sendAgainTip.setVisibility(View.GONE);
            activity.sendIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.sendAgainTip.setVisibility(View.VISIBLE);
            activity.sendIcon.setVisibility(View.GONE);

        }
        // enteredCode still holds the previous text, so being longer than s marks a deletion.
        if (activity.enteredCode.length() > s.length())
        {
            // 减法

            if (activity.sendAgainTip.getText().toString().equals("1s"))
            {
                // A tip reading "1s" is hidden again even though the lines above may have just
                // made it visible.
                activity.sendAgainTip.setVisibility(View.GONE);
            }
            // New length n clears box n+1: deleting from "123456" leaves "12345", so digitBox6 is
            // emptied and enteredCode is cut to "12345".
            if (s.length() == 5)
            {
                activity.digitBox6.setText("");
                activity.digitBox6.setBackgroundResource(R.drawable.et_circle);
                activity.digitBox6.setLayoutParams(emptyParams);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, s.length()));
            }
            else if (s.length() == 4)
            {
                activity.digitBox5.setText("");
                activity.digitBox5.setBackgroundResource(R.drawable.et_circle);
                activity.digitBox5.setLayoutParams(emptyParams);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, s.length()));
            }
            else if (s.length() == 3)
            {
                activity.digitBox4.setText("");
                activity.digitBox4.setBackgroundResource(R.drawable.et_circle);
                activity.digitBox4.setLayoutParams(emptyParams);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, s.length()));
            }
            else if (s.length() == 2)
            {
                activity.digitBox3.setText("");
                activity.digitBox3.setBackgroundResource(R.drawable.et_circle);
                activity.digitBox3.setLayoutParams(emptyParams);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, s.length()));
            }
            else if (s.length() == 1)
            {
                activity.digitBox2.setText("");
                activity.digitBox2.setBackgroundResource(R.drawable.et_circle);
                activity.digitBox2.setLayoutParams(emptyParams);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, s.length()));
            }
            else if (s.length() == 0)
            {
                activity.digitBox1.setText("");
                activity.digitBox1.setBackgroundResource(R.drawable.et_circle);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(15.0F), DisplayUtil.dpToPx(15.0F));
                params.gravity = Gravity.CENTER;
                activity.digitBox1.setLayoutParams(params);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, s.length()));
                // The tip was set visible for the empty input above, so this lock image applies
                // only when the "1s" check just hid it.
                if (activity.sendAgainTip.getVisibility() == View.GONE)
                    activity.codeBar.setBackgroundResource(R.mipmap.r_android_login_suo);
            }
        }
        // 加法
        else if (s.length() == 1)
        {
            // This block runs only when no character was deleted. For length n, box n shows
            // the last character and that character is appended to enteredCode. Example: "123"
            // puts "3" in digitBox3.
            activity.digitBox1.setText(s.toString());
            activity.enteredCode.append(s.toString());
            activity.digitBox1.setBackgroundDrawable(null);
            activity.digitBox1.setTextSize(24);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(15.0F), DisplayUtil.dpToPx(30.0F));
            activity.digitBox1.setLayoutParams(params);
            // Keeping the cursor at the end makes the next keystroke append, which the
            // one-box-per-call logic relies on.
            activity.codeInput.setSelection(s.toString().length());
        }
        else if (s.length() == 2)
        {
            // With length 2, substring(1, length) is the single last character; each later branch
            // uses its own start index the same way.
            activity.digitBox2.setText(s.toString().substring(1, s.toString().length()));
            activity.enteredCode.append(s.toString().substring(1, s.toString().length()));
            activity.digitBox2.setBackgroundDrawable(null);
            activity.digitBox2.setTextSize(24);
            activity.codeInput.setSelection(s.toString().length());
            activity.digitBox2.setLayoutParams(filledParams);
        }
        else if (s.length() == 3)
        {
            activity.digitBox3.setText(s.toString().substring(2, s.toString().length()));
            activity.enteredCode.append(s.toString().substring(2, s.toString().length()));
            activity.digitBox3.setBackgroundDrawable(null);
            activity.digitBox3.setTextSize(24);
            activity.codeInput.setSelection(s.toString().length());
            activity.digitBox3.setLayoutParams(filledParams);
        }
        else if (s.length() == 4)
        {
            activity.digitBox4.setText(s.toString().substring(3, s.toString().length()));
            activity.enteredCode.append(s.toString().substring(3, s.toString().length()));
            activity.digitBox4.setBackgroundDrawable(null);
            activity.digitBox4.setTextSize(24);
            activity.codeInput.setSelection(s.toString().length());
            activity.digitBox4.setLayoutParams(filledParams);
        }
        else if (s.length() == 5)
        {
            activity.digitBox5.setText(s.toString().substring(4, s.toString().length()));
            activity.enteredCode.append(s.toString().substring(4, s.toString().length()));
            activity.digitBox5.setBackgroundDrawable(null);
            activity.digitBox5.setTextSize(24);
            activity.codeInput.setSelection(s.toString().length());
            activity.digitBox5.setLayoutParams(filledParams);
        }
        else if (s.length() == 6)
        {
            // Inputs longer than six characters match no branch, so nothing past the sixth box is
            // shown or appended.
            activity.digitBox6.setText(s.toString().substring(5, s.toString().length()));
            activity.enteredCode.append(s.toString().substring(5, s.toString().length()));
            activity.digitBox6.setBackgroundDrawable(null);
            activity.digitBox6.setTextSize(24);
            activity.codeInput.setSelection(s.toString().length());
            activity.digitBox6.setLayoutParams(filledParams);

        }
    }

}
