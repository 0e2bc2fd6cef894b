/*
 * Poll step started by BuyRecordCallback: when onComplete gets false, it asks the index view to
 * refresh its buy records.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.TracedCallback;

class BuyRecordPollCallback extends TracedCallback {
    final BuyRecordCallback parent;

    BuyRecordPollCallback(BuyRecordCallback parent) {
        this.parent = parent;
    }

    @Override
    protected void onComplete(boolean ok) {
        if (!ok) {
            parent.indexView.refreshBuyRecords();
        }
    }
}
