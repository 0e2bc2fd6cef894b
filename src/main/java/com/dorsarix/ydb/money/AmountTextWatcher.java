/*
 * Mirrors the amount typed into an input field into the activity's amount label as the user edits,
 * and caps it at the activity's defaultAmount. Text above the cap raises a toast, and both the
 * label and the input are reset to the cap.
 */
package com.dorsarix.ydb.money;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

class AmountTextWatcher implements TextWatcher {

    final DBDuoBaoMoneyActivity activity;
    final EditText amountInput;

    AmountTextWatcher(DBDuoBaoMoneyActivity activity, EditText amountInput) {
        this.activity = activity;
        this.amountInput = amountInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text or a lone "0" leaves only the currency sign in the label.
        if (s.toString().length() == 0 || TextUtils.equals("0", s.toString())) {
            activity.amountText.setText("￥");
        } else {
            // Long.parseLong expects the text to hold only digits.
            if (Long.parseLong(s.toString()) > activity.defaultAmount) {
                activity.showToast("充值金额大于50000了");
                activity.amountText.setText("￥ " + activity.defaultAmount);
                // Setting the input text fires afterTextChanged again, but the new value equals
                // the cap, so that pass takes the else branch.
                amountInput.setText(activity.defaultAmount + "");
                // Index 5 is the end of the text only when the cap has five digits, as with 50000.
                amountInput.setSelection(5);
            } else {
                activity.amountText.setText("￥" + s.toString());
            }

        }
    }
}
