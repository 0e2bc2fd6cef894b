/*
 * Hides the given ChooseActivity's menu first and then finishes that activity, on any click of the
 * view it is attached to.
 */
package com.dorsarix.ydb.user;

import android.view.View;

class ChooseClickListener implements View.OnClickListener {

    final ChooseActivity activity;

    ChooseClickListener(final ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.hideMenu();
        activity.finish();
    }

}
