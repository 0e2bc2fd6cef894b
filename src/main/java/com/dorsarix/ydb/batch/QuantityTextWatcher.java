/*
 * Keeps the batch-buy count field within 0 to 999,999,999 and mirrors it into the activity's
 * count. It switches the footer to the recalculate bar on every edit and dims the minus icon at 0
 * or 1.
 */
package com.dorsarix.ydb.batch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorsarix.shop.R;

class QuantityTextWatcher implements TextWatcher {

    final DBBatchBuyActivity activity;

    QuantityTextWatcher(DBBatchBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //只要有文本变化，就只显示去结算状态
        activity.calcLayout.setVisibility(View.VISIBLE);
        activity.confirmLayout.setVisibility(View.GONE);
        // Each setText inside this method re-enters afterTextChanged with the new text; e.g.
        // clearing the field writes 0, and the nested call then dims the icon and sets count to 0.
        if (activity.countEdit.getText().toString().length() == 0) {
            activity.countEdit.setText("0");
        } else if (activity.countEdit.getText().length() > 9 || Integer.valueOf(activity.countEdit.getText().toString()) < 0) {
            activity.countEdit.setText("0");
        } else {
            // A leading zero such as 012 is rewritten as 12, while a plain 0 is kept.
            if (activity.countEdit.getText().toString().startsWith("0") && Integer.parseInt(activity.countEdit.getText().toString()) > 0) {
                activity.countEdit.setText("" + Integer.parseInt(activity.countEdit.getText().toString()));
            }

            if (Integer.parseInt(activity.countEdit.getText().toString()) == 0 ||
                    Integer.parseInt(activity.countEdit.getText().toString()) == 1) {
                activity.minusIcon.setImageResource(R.mipmap
                        .r_android_piliang_jianxxhdpix);
            } else {
                activity.minusIcon.setImageResource(R.mipmap.r_android_piliang_jian1xxhdpix);
            }

            activity.count = Integer.valueOf(activity.countEdit.getText()
                    .toString());
            activity.countEdit.setSelection(activity.countEdit.length());
        }
    }
}
