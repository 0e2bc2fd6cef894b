/*
 * Each message moves the picker's scrollOffset 2 toward zero and redraws, for example 7, 5, 3, 1,
 * then 0 once it is below 2. At that point a running scrollTask is cancelled and cleared, and the
 * selection is notified only if such a task existed.
 */
package com.dorsarix.ydb.view;

import android.os.Handler;
import android.os.Message;

//handler做布局刷新
class PickerHandler extends Handler {

    final DBPickerView picker;

    PickerHandler(DBPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        //惯性滑动减速至0，恢复原位
        if (Math.abs(picker.scrollOffset) < 2) {
            picker.scrollOffset = 0.0f;
            if (picker.scrollTask != null) {
                picker.scrollTask.cancel();
                picker.scrollTask = null;
                picker.notifySelected();
            }
        } else {
            picker.scrollOffset = picker.scrollOffset - picker.scrollOffset / Math.abs(picker.scrollOffset) * 2;
        }
        picker.invalidate();
    }

}
