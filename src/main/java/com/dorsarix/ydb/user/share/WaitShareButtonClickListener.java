/*
 * Handles a tap on a row's action button: it opens CreateShareActivity with the bean's group id
 * and state, using the adapter's context.
 */
package com.dorsarix.ydb.user.share;

import android.view.View;

import com.dorsarix.ydb.bean.WaitShareBean;

class WaitShareButtonClickListener implements View.OnClickListener {
    final WaitShareAdapter adapter;
    final WaitShareBean bean;

    WaitShareButtonClickListener(WaitShareAdapter adapter, WaitShareBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        CreateShareActivity.start(adapter.context, bean.getGroup_id(), bean.getState());
    }
}
