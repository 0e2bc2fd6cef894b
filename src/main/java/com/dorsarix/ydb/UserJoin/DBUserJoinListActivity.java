package com.dorsarix.ydb.UserJoin;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;

/**
 * Join records screen: the five record tabs of UserJoinTabLayout, with a title bar whose left
 * button closes the screen and whose right button opens the lucky records.
 */
public class DBUserJoinListActivity extends DTActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserJoinTabLayout layout = new UserJoinTabLayout(this, new TitleBarListener(this));
        setContentView(layout);
    }
}
