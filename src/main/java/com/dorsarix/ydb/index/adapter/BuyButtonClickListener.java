/*
 * Handles a tap on a product's buy button. Without a logged-in user it opens the login screen.
 * Otherwise it opens the product group detail screen with the product at the stored position under
 * "detail" and "buy" set to true.
 */
package com.dorsarix.ydb.index.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.login.LoginActivity;
import com.dorsarix.ydb.user.UserManager;

import java.io.Serializable;

class BuyButtonClickListener implements View.OnClickListener {

    final ProductGridAdapter adapter;
    final int position;

    BuyButtonClickListener(ProductGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        UserManager userManager = YApplication.instance.getComponent(UserManager.class);
        if (userManager.getUser() == null) {
            Intent login = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(login);
        } else {
            Intent intent = new Intent(adapter.context, DBProductGroupDetailActivity.class);
            // The position is fixed when getView creates the listener, so it indexes the adapter's
            // product list as it stands at click time.
            intent.putExtra("detail", (Serializable) adapter.products.get(position));
            intent.putExtra("buy", true);
            adapter.context.startActivity(intent);
        }
    }

}
