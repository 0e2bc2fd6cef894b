package com.dorsarix.ydb.order;

import android.content.Intent;
import android.net.Uri;

import com.AppConstants;

/**
 * Handles the service sheet of the order detail. Its only option, index 0, is "拨打电话", which
 * opens the dialer with the service number filled in; ACTION_DIAL places no call.
 */
class CallPhoneListener implements OptionSheetView.OptionListener {

    final DBMyOrderDetailView detailView;

    CallPhoneListener(DBMyOrderDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onOptionSelected(int index) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConstants.SERVICE_PHONE));
        detailView.getContext().startActivity(intent);
    }
}
