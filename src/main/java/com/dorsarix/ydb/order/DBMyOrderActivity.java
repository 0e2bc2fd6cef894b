/*
 * Shows the order list screen: a LuckyRecordView wired to a title bar listener becomes the
 * content, and its data is reloaded each time the screen resumes.
 */
package com.dorsarix.ydb.order;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;

public class DBMyOrderActivity extends DTActivity {

    LuckyRecordView orderView;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        orderView = new LuckyRecordView(this,new TitleBarListener(this));
        setContentView(orderView);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on first display and again on every return to this screen, so records changed on
        // other screens show up.
        orderView.refresh();
    }
}
