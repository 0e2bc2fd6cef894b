/*
 * Shows the detail of one order: the DBProduct from the intent extra "data" goes straight into a
 * DBMyOrderDetailView, which becomes the content.
 */
package com.dorsarix.ydb.order;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;
import com.dorsarix.ydb.bean.DBProduct;

public class DBMyOrderDetailActivity  extends DTActivity {

    private DBMyOrderDetailView detailView;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        // A missing extra passes null to the view.
        detailView = new DBMyOrderDetailView(this,(DBProduct) this.getIntent().getSerializableExtra("data"), new OrderDetailTitleBarListener(this));
        setContentView(detailView);
    }

    @Override
    protected void onResume(){
        // Nothing is reloaded on resume; the view keeps the data it was given at creation.
        super.onResume();
    }

}
