/*
 * Handles the pop-window response requested by MainActivity.showPopWindowIfNeeded and records in
 * preferences whether a window was shown.
 */
package com.dorsarix.ydb.index;

import android.content.Intent;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.PreferenceUtil;
import com.dorsarix.ydb.bean.DBPopWindowList;
import com.dorsarix.ydb.promotion.RegistYHJActivity;

class PopWindowCallback extends AsyncResult<DBPopWindowList> {

    final MainActivity activity;
    final String date;


    PopWindowCallback(MainActivity activity, Object host, int option,String date) {
        super(host, option);
        this.activity = activity;
        this.date =date;

    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            DBPopWindowList popWindowList = this.getResult();
            // With is_pop 1 and at least one window, only the first window is passed to
            // RegistYHJActivity under "popwindow". With is_pop 1 and an empty list, no preference
            // is written.
            if (popWindowList.is_pop == 1) {
                if (popWindowList.pop_windows.size() > 0) {
                    Intent intent = new Intent(activity, RegistYHJActivity.class);
                    intent.putExtra("popwindow", popWindowList.pop_windows.get(0));
                    activity.startActivity(intent);
                    // Storing the date together with true makes the next launch on the same day
                    // skip the fetch.
                    PreferenceUtil.putString(activity, "dateToday", date);
                    PreferenceUtil.putBoolean(activity, "isShowPop", true);
                }
            } else {
                PreferenceUtil.putBoolean(activity, "isShowPop", false);
            }
        } else {
            PreferenceUtil.putBoolean(activity, "isShowPop", false);
        }
    }
}
