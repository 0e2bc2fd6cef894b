/*
 * Shows a MyDialog styled with R.style.MyDialog when the return button is clicked. Choosing OK in
 * it makes ReturnDialogListener call dialService() on the detail activity.
 */
package com.obvevik.market.order;

import android.view.View;

import com.obvevik.market.view.MyDialog;
import com.dorsarix.shop.R;

class ReturnClickListener implements View.OnClickListener {
    final OrderDetailCallback parent;

    ReturnClickListener(OrderDetailCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        MyDialog dialog = new MyDialog(parent.orderDetailActivity, R.style.MyDialog,
                new ReturnDialogListener(this));
        dialog.show();
    }
}
