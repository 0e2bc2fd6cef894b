/*
 * Hosts the join-record list screen: onCreate reads groupId and the serialized group detail from
 * the launching intent and builds the content view, passing itself both as the context and as the
 * title-bar listener.
 */
package com.dorsarix.ydb.productjoinlist;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;

public class DBProductJoinListActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing groupId extra falls back to 0.
        int groupId = getIntent().getIntExtra("groupId", 0);
        DBProductGroupDetailInfo detail = (DBProductGroupDetailInfo) getIntent().getSerializableExtra("detail");
        DBProductJoinListContentView view = new DBProductJoinListContentView(this, this, groupId, detail);
        setContentView(view);
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition unit) {
        // Only the left-first button, the back button the content view shows, closes the screen;
        // other positions are ignored.
        switch (unit) {
            case LEFT_FIRST:
                finish();
                break;
            default:
                break;
        }
    }
}
