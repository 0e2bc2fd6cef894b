/*
 * Hosts a ProductGroupDetailView built from the launching intent and finishes when the title bar's
 * first left button is pressed. The intent can carry a full group object with a buy flag, a
 * product id with a group id, or a group id alone.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.ydb.bean.DBProductGroup;

public class DBProductGroupDetailActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener{

    public ProductGroupDetailView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are checked in order, so "detail" wins over "productId", which wins over
        // "groupId". A missing int extra is read as 0.
        if (getIntent().hasExtra("detail")) {
            detailView = new ProductGroupDetailView(this,this, (DBProductGroup) getIntent().getSerializableExtra("detail"), getIntent().getBooleanExtra("buy", false));
        } else if(getIntent().hasExtra("productId")){
            detailView = new ProductGroupDetailView(this,this,getIntent().getIntExtra("productId",0),getIntent().getIntExtra("groupId",0));
        } else if(getIntent().hasExtra("groupId")){
            detailView = new ProductGroupDetailView(this, this, getIntent().getIntExtra("groupId", 0));
        }
        setContentView(detailView);
    }


    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition button) {
        // Only the first left button is handled; presses on any other button are ignored.
        switch (button){
            case LEFT_FIRST:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
