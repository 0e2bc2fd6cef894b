/*
 * Click handler that opens a MyDialog in the MyDialog style over holder.context and passes the
 * user's choice to CancelDialogResultListener, which may then call the phone.
 */
package com.obvevik.market.order.actions;

import android.view.View;

import com.obvevik.market.view.MyDialog;
import com.dorsarix.shop.R;

class CancelDialogOpenListener implements View.OnClickListener {
    final OrderAdapter holder;

    CancelDialogOpenListener(OrderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new MyDialog(holder.context, R.style.MyDialog, new CancelDialogResultListener(this)).show();
    }
}
