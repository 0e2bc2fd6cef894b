/*
 * Reads buyNum (0 when absent) and the serialized group from the launching intent, and shows them
 * in a UserProductJoinListView whose back action goes to a TitleBarBackListener.
 */
package com.dorsarix.ydb.UserJoin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorsarix.ydb.bean.DBProductGroup;

/**
 * Function :商品参与号码列表
 */
public class DBUserProductJoinListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int buyNum =getIntent().getIntExtra("buyNum",0);
        DBProductGroup group  = (DBProductGroup)getIntent().getSerializableExtra("group");
        UserProductJoinListView view = new UserProductJoinListView(this,buyNum,group,new TitleBarBackListener(this));
        setContentView(view);
    }

}
