/*
 * Keeps six digit boxes and a send button in step with one code input field on the SMS
 * verification screen. After every edit it compares the field with the activity's enteredCode
 * buffer, which holds the digits already shown in the boxes. A shorter field blanks a box and
 * trims the buffer, and a longer one fills boxes and appends to the buffer. A box with the focus
 * background marks where the next digit goes. The send button is clickable only while the field
 * holds exactly six characters.
 */
package com.dorsarix.ydb.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.brarario.android.core.Logger;
import com.dorsarix.shop.R;

class CodeTextWatcher implements TextWatcher {
    /**
     * Owning screen. Its enteredCode buffer, digit boxes, send button and input field are read and
     * rewritten here, so the buffer must keep matching the boxes' contents for the comparisons
     * below to work.
     */
    final DBSmsVerificateActivity activity;

    CodeTextWatcher(DBSmsVerificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence res, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logger.debug(editable.toString());
        // Exactly six characters enable submission. Any other length, including one reached by
        // deleting, disables it again.
        if (editable.toString().length() == 6) {
            activity.sendButton.setBackgroundResource(R.drawable.login_bg_pressed);
            activity.sendButton.setClickable(true);
            Logger.debug("code:" + activity.enteredCode.toString());
        } else {
            activity.sendButton.setBackgroundResource(R.drawable.login_bg_default);
            activity.sendButton.setClickable(false);
        }
        // The field was emptied while the buffer still held digits, for example by selecting all
        // and deleting. Every box is blanked and box 1 takes the focus background, and the
        // deletion step below then trims the buffer to empty.
        if (activity.enteredCode.length() > 0 && editable.length() == 0) {
            activity.digitBox1.setText("");
            activity.digitBox1.setBackgroundResource(R.drawable.edit_focus);
            activity.digitBox2.setText("");
            activity.digitBox3.setText("");
            activity.digitBox4.setText("");
            activity.digitBox5.setText("");
            activity.digitBox6.setText("");
            activity.digitBox6.setBackgroundResource(R.drawable.edit_default);
        }
        // Only the box at the buffer's last position is blanked, picked by the buffer length, and
        // the buffer is cut to the field's length. The return skips the append branches, which
        // would otherwise add the field's last character again. Example: buffer "1234" and field
        // "123" blank box 4, give it the focus background, reset box 5 and leave the buffer "123".
        if (activity.enteredCode.length() > editable.length()) {
            if (activity.enteredCode.length() == 6) {
                activity.digitBox6.setText("");
                // True only when the field was emptied in one step. Box 1 already holds the focus
                // from the block above, so this box goes back to default.
                if (activity.enteredCode.length() == 6 && editable.length() == 0) {
                    activity.digitBox6.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digitBox6.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digitBox5.setBackgroundResource(R.drawable.edit_default);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, editable.length()));
                return;
            } else if (activity.enteredCode.length() == 5) {
                activity.digitBox5.setText("");
                if (activity.enteredCode.length() == 5 && editable.length() == 0) {
                    activity.digitBox5.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digitBox5.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digitBox6.setBackgroundResource(R.drawable.edit_default);
                activity.digitBox4.setBackgroundResource(R.drawable.edit_default);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, editable.length()));
                return;
            } else if (activity.enteredCode.length() == 4) {
                activity.digitBox4.setText("");
                if (activity.enteredCode.length() == 4 && editable.length() == 0) {
                    activity.digitBox4.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digitBox4.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digitBox5.setBackgroundResource(R.drawable.edit_default);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, editable.length()));
                return;
            } else if (activity.enteredCode.length() == 3) {
                activity.digitBox3.setText("");

                if (activity.enteredCode.length() == 3 && editable.length() == 0) {
                    activity.digitBox3.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digitBox3.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digitBox4.setBackgroundResource(R.drawable.edit_default);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, editable.length()));
                return;
            } else if (activity.enteredCode.length() == 2) {
                activity.digitBox2.setText("");
                if (activity.enteredCode.length() == 2 && editable.length() == 0) {
                    activity.digitBox2.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digitBox2.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digitBox3.setBackgroundResource(R.drawable.edit_default);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, editable.length()));
                return;
            } else if (activity.enteredCode.length() == 1) {
                // With one digit left and the field now empty, box 1 takes the focus and box 2
                // loses it.
                activity.digitBox1.setText("");
                activity.digitBox1.setBackgroundResource(R.drawable.edit_focus);
                activity.digitBox2.setBackgroundResource(R.drawable.edit_default);
                activity.enteredCode = new StringBuilder(activity.enteredCode.substring(0, editable.length()));
                return;
            }

        }
        // Several characters may arrive in one edit (paste or autofill); the boxes before the
        // newest one are filled here and the branches below handle the newest character.
        if (editable.length() <= 6 && editable.length() > activity.enteredCode.length() + 1) {
            // The buffer is rebuilt from the field instead of appended to, and it ends one
            // character short, so the matching branch below adds the last character. Example:
            // field "1234" with an empty buffer fills boxes 1 to 3 and sets the buffer to "123".
            // The four-character branch then fills box 4.
            String text = editable.toString();
            // No length check is needed here, because reaching this line takes at least two
            // characters.
            activity.digitBox1.setText(text.substring(0, 1));
            // Each guard stops one box before the field's last character, which is left to the
            // branches below.
            if (text.length() > 2) activity.digitBox2.setText(text.substring(1, 2));
            if (text.length() > 3) activity.digitBox3.setText(text.substring(2, 3));
            if (text.length() > 4) activity.digitBox4.setText(text.substring(3, 4));
            if (text.length() > 5) activity.digitBox5.setText(text.substring(4, 5));
            activity.enteredCode = new StringBuilder(text.substring(0, text.length() - 1));
        }
        // Each branch appends only the field's last character. For example, field "123" puts "3"
        // in box 3 and moves the focus to box 4.
        if (editable.length() == 1) {
            // One character: box 1 shows it, the focus background moves to box 2 and every other
            // box is reset.
            activity.digitBox1.setText(editable.toString());
            activity.enteredCode.append(editable.toString());
            activity.digitBox1.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox2.setBackgroundResource(R.drawable.edit_focus);
            activity.digitBox3.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox4.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox5.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox6.setBackgroundResource(R.drawable.edit_default);
            // The caret goes to the end so the next keystroke is inserted after the existing
            // digits.
            activity.codeInput.setSelection(editable.toString().length());
        } else if (editable.length() == 2) {
            // Only the field's last character is shown and appended, so the buffer grows by
            // exactly one.
            activity.digitBox2.setText(editable.toString().substring(1, editable.toString().length()));
            activity.enteredCode.append(editable.toString().substring(1, editable.toString().length()));
            activity.digitBox2.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox3.setBackgroundResource(R.drawable.edit_focus);
            activity.digitBox1.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox4.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox5.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox6.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(editable.toString().length());

        } else if (editable.length() == 3) {
            activity.digitBox3.setText(editable.toString().substring(2, editable.toString().length()));
            activity.enteredCode.append(editable.toString().substring(2, editable.toString().length()));
            activity.digitBox3.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox4.setBackgroundResource(R.drawable.edit_focus);
            activity.digitBox1.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox2.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox5.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox6.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(editable.toString().length());
        } else if (editable.length() == 4) {
            activity.digitBox4.setText(editable.toString().substring(3, editable.toString().length()));
            activity.enteredCode.append(editable.toString().substring(3, editable.toString().length()));
            activity.digitBox4.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox5.setBackgroundResource(R.drawable.edit_focus);
            activity.digitBox1.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox2.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox3.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox6.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(editable.toString().length());
        } else if (editable.length() == 5) {
            activity.digitBox5.setText(editable.toString().substring(4, editable.toString().length()));
            activity.enteredCode.append(editable.toString().substring(4, editable.toString().length()));
            activity.digitBox5.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox6.setBackgroundResource(R.drawable.edit_focus);
            activity.digitBox1.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox2.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox3.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox4.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(editable.toString().length());
        } else if (editable.length() == 6) {
            activity.digitBox6.setText(editable.toString().substring(5, editable.toString().length()));
            activity.enteredCode.append(editable.toString().substring(5, editable.toString().length()));
            activity.digitBox6.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox5.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox1.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox2.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox3.setBackgroundResource(R.drawable.edit_default);
            activity.digitBox4.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(editable.toString().length());
        }
    }
}
