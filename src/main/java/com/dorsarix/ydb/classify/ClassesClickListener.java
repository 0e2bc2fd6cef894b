/*
 * Opens the product list for the clicked category. It passes the category's name as the title and
 * its tag and tag_type as the filter, read from the adapter's list at the position fixed when the
 * row was bound.
 */
package com.dorsarix.ydb.classify;

import android.view.View;

import com.dorsarix.ydb.bean.DBClasses;

class ClassesClickListener implements View.OnClickListener {
    final ClassesAdapter adapter;
    final int position;

    ClassesClickListener(ClassesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ClassifyListActivity.start(adapter.context, adapter.classes.get(position).name,adapter.classes.get(position).tag ,adapter.classes.get(position).tag_type);
    }
}
