/*
 * Handles a tap anywhere on a waiting-order row: it opens CreateShareActivity with the same group
 * id and state as the row's action button.
 */
package com.dorsarix.ydb.user.share;

import android.view.View;

import com.dorsarix.ydb.bean.WaitShareBean;

class WaitShareRowClickListener implements View.OnClickListener {
    final WaitShareAdapter adapter;
    final WaitShareBean bean;

    WaitShareRowClickListener(WaitShareAdapter adapter, WaitShareBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        CreateShareActivity.start(adapter.context, bean.getGroup_id(), bean.getState());
    }
}
