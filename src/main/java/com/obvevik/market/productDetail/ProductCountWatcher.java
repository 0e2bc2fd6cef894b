/*
 * Normalises the quantity field after every edit on the product screen. It keeps the value a whole
 * number from 1 to 100, switches the minus and plus icons to their disabled look at the limits,
 * and refreshes the total price. Each setText inside afterTextChanged runs this watcher again on
 * the new text, so the early returns leave the remaining work to that nested call.
 */
package com.obvevik.market.productDetail;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.dorsarix.shop.R;

class ProductCountWatcher implements TextWatcher {
    final MProductDetailActivity activity;
    final ImageView reduceIcon;
    final ImageView plusIcon;

    ProductCountWatcher(MProductDetailActivity activity, ImageView reduceIcon, ImageView plusIcon) {
        this.activity = activity;
        this.reduceIcon = reduceIcon;
        this.plusIcon = plusIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.countInput.getText().toString().length() == 0) {
            activity.countInput.setText("1");
            return;
        }
        // Ten or more digits are replaced before parsing, because Integer.valueOf fails above
        // 2147483647, which is itself ten digits long. For example, "9999999999" becomes "100".
        if (activity.countInput.getText().length() > 9) {
            activity.countInput.setText("100");
            return;
        }
        int i;
        i = Integer.valueOf(activity.countInput.getText().toString());
        // For example, "0" after pressing minus at 1 becomes "1".
        if (i <= 0) {
            activity.countInput.setText("1");
            return;
        }
        // "05" becomes "5". The nested call handles the new text, and this call then carries on
        // reading the same "5".
        if (activity.countInput.getText().toString().startsWith("0") && Integer.parseInt(activity.countInput.getText().toString()) > 0) {
            activity.countInput.setText(Integer.parseInt(activity.countInput.getText().toString()) + "");
        }
        i = Integer.valueOf(activity.countInput.getText().toString());
        if (i == 1) {
            reduceIcon.setImageResource(R.mipmap.r_android_product_reduce_noclick);
        } else {
            reduceIcon.setImageResource(R.mipmap.r_android_product_reduce);
        }
        i = Integer.valueOf(activity.countInput.getText().toString());
        // For example, "250" becomes "100". The nested call from setText runs first and sets the
        // enabled plus icon, so the disabled icon set on the next line is the one left showing. A
        // typed "100" keeps the plus icon enabled.
        if (i > 100) {
            activity.countInput.setText("100");
            plusIcon.setImageResource(R.mipmap.r_android_product_plus_noclick);
        } else {
            plusIcon.setImageResource(R.mipmap.r_android_product_plus);
        }
        // Moves the cursor to the end, since rewriting the text would otherwise leave it
        // misplaced.
        activity.countInput.setSelection(activity.countInput.length());
        // Multiplies cents by quantity before dividing: 1999 × 3 = 5997, shown as ￥59.97.
        activity.moneyView.setText("￥"
                + (double) (activity.product.actual_price
                * Integer.parseInt(activity.countInput.getText()
                .toString())) / 100);
    }
}
