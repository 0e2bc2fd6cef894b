/*
 * Hosts ProductListView and passes itself as the title bar listener, so title taps come back here.
 * The left first button closes the screen. The right first button opens DBWebViewActivity with
 * AppConstants.url in the "url" extra.
 */
package com.dorsarix.ydb.ProductList;

import android.content.Intent;
import android.os.Bundle;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.ydb.webview.DBWebViewActivity;

public class DBProductListActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    private ProductListView productList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productList = new ProductListView(this, this);
        setContentView(productList);
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition button) {
        if (button == DTTitleBar.ButtonPosition.LEFT_FIRST) {
            finish();
        } else if (button == DTTitleBar.ButtonPosition.RIGHT_FIRST) {
            Intent intent = new Intent(this, DBWebViewActivity.class);
            String url = AppConstants.url;
            intent.putExtra("url", url);
            startActivity(intent);

        }
    }
}
