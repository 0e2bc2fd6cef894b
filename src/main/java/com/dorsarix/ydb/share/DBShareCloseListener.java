/*
 * Background tap handler for DBShareActivity: hides the share panel and then finishes, the same
 * steps as the close text.
 */
package com.dorsarix.ydb.share;

import android.view.View;

class DBShareCloseListener implements View.OnClickListener {

    final DBShareActivity activity;

    DBShareCloseListener(DBShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeShareView();
        activity.finish();
    }
}
