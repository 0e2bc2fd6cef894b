/*
 * Click handler that opens a MyDialog in the MyDialog style over holder.context and passes the
 * user's choice to ConfirmDialogResultListener, which may then call the phone.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.view.MyDialog;
import com.dorsarix.shop.R;

class ConfirmDialogOpenListener implements View.OnClickListener {
    final OrderAdapter holder;

    ConfirmDialogOpenListener(OrderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new MyDialog(holder.context, R.style.MyDialog, new ConfirmDialogResultListener(this)).show();
    }
}
