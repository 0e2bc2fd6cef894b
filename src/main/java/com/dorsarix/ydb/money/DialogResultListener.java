/*
 * Turns ChooseActivity's result into a dial request: when the returned position is 1, the call row
 * built by CustomerServiceDialog.show, it invokes the dialog's stored listener.
 */
package com.dorsarix.ydb.money;

import android.content.Intent;

import com.brarario.android.core.DTActivity;

class DialogResultListener implements DTActivity.ActivityResultListener {

    final CustomerServiceDialog owner;

    DialogResultListener(CustomerServiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent is ignored. A missing position extra reads as 0, the phone-number
        // row, which also does nothing.
        if (data != null) {
            int position = data.getIntExtra("position",0);
            // the second entry is the "call" option
            if (position == 1){
                owner.callback.onDialPhone();
            }
        }
    }
}
