/*
 * Forwards a tap on the consult button to the delivery view's action listener as onCancel; without
 * a listener the tap does nothing.
 */
package com.dorsarix.ydb.order;

import android.view.View;

class ConsultClickListener implements View.OnClickListener {
    final DeliveryInfoView deliveryInfoView;

    ConsultClickListener(DeliveryInfoView deliveryView) {
        this.deliveryInfoView = deliveryView;
    }

    @Override
    public void onClick(View v) {
        if (deliveryInfoView.actionListener != null) {
            deliveryInfoView.actionListener.onCancel();
        }
    }
}
