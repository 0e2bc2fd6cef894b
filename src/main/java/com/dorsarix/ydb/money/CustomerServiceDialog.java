/*
 * Opens a two-row chooser for contacting customer service and reports when the user picks the call
 * row. show starts ChooseActivity for a result, with one row for the service phone number and one
 * for calling. It also registers a DialogResultListener on the activity, which invokes the stored
 * OnDialPhoneListener. One shared instance serves every caller, and release drops its activity
 * reference when the calling screen goes away.
 */
package com.dorsarix.ydb.money;

import android.content.Intent;
import android.graphics.Color;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.dorsarix.ydb.user.ChooseActivity;

import java.util.ArrayList;

public class CustomerServiceDialog {

    /**
     * Created on the first getInstance call and never reset here.
     */
    private static CustomerServiceDialog instance;
    private DTActivity activity;
    /**
     * Read by DialogResultListener when the chooser result arrives.
     */
    OnDialPhoneListener callback;

    public interface OnDialPhoneListener{
        public void onDialPhone();
    }

    private CustomerServiceDialog() {
    }

    public static CustomerServiceDialog getInstance() {
        if (instance == null) {
            instance = new CustomerServiceDialog();
        }
        return instance;
    }

    public void show(DTActivity activity,OnDialPhoneListener callback) {
        this.activity = activity;
        Intent intent;
        ArrayList<String> list = new ArrayList<>();
        list.add("客服电话：" + AppConstants.SERVICE_PHONE);
        list.add("拨打电话");
        // Parallel to list: the first colour goes to the phone-number row, the second to the call
        // row at index 1.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#7c8a8c"));
        colors.add(Color.parseColor("#d35efa"));

        intent = ChooseActivity.createIntent(activity, list, colors);
        intent.putStringArrayListExtra("names", list);
        // The listener is registered before the chooser starts. callback is assigned after the
        // start call, which is still before any result can be delivered.
        this.registerResultListener();
        this.activity.startActivityForResult(intent, 1);
        this.callback = callback;
    }

    private void registerResultListener() {
        this.activity.setActivityResultListener(new DialogResultListener(this));
    }

    /**
     * Clears only the activity reference; callback keeps the last listener.
     */
    public void release() {
        this.activity = null;
    }
}
