/*
 * Receives the category list requested by ClassifyActivity.loadClasses. On success it installs a
 * new ClassesAdapter on the activity's list; on failure it may ask the activity to load again.
 */
package com.dorsarix.ydb.classify;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBClasses;

import java.util.List;

class ClassesLoadCallback extends AsyncResult<List<DBClasses>> {
    final ClassifyActivity activity;

    ClassesLoadCallback(ClassifyActivity activity, Object owner, int priority) {
        super(owner, priority);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            activity.classifyList.setAdapter(new ClassesAdapter(getResult(),activity));
        } else {
            // retry once after the first failed load
            if (activity.loadCount != 2) {
                activity.loadClasses();
            }
        }
    }
}
