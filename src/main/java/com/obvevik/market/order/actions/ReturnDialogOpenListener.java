/*
 * Click handler that opens a MyDialog in the MyDialog style over holder.context, passing a
 * CallDialogListener built from this listener to receive the choice.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.view.MyDialog;
import com.dorsarix.shop.R;

class ReturnDialogOpenListener implements View.OnClickListener {
    final OrderAdapter holder;

    ReturnDialogOpenListener(OrderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new MyDialog(holder.context, R.style.MyDialog, new CallDialogListener(this)).show();
    }
}
