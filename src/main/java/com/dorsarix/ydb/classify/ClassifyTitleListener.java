/*
 * Handles the category screen's title bar: a LEFT_FIRST click finishes ClassifyActivity, and
 * clicks at any other position are ignored.
 */
package com.dorsarix.ydb.classify;

import com.brarario.android.core.DTTitleBar;

class ClassifyTitleListener implements DTTitleBar.OnTitleBarClickListener {

    final ClassifyActivity activity;

    ClassifyTitleListener(ClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition item) {
        switch (item) {
            case LEFT_FIRST:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
