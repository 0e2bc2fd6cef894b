/*
 * Completes the first transaction-detail load of JiaoyiMingxiView. Success creates and attaches
 * the adapter; failure does nothing, so the adapter stays null until a later load succeeds.
 */
package com.dorsarix.ydb.money.view;

import com.brarario.android.core.AsyncResult;

class JiaoyiMingxiInitCallback extends AsyncResult {

    final JiaoyiMingxiView owner;

    JiaoyiMingxiInitCallback(JiaoyiMingxiView owner, Object context, int statusMask) {
        super(context, statusMask);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean bIsSucceed) {
        if (bIsSucceed) {
           owner.showAdapter();
        }
    }
}
