/*
 * Delivers the home page's featured products. On success it stores the list in the view for click
 * handling and loads the first two images; on failure it hides both images.
 */
package com.obvevik.market.index.view;

import android.view.View;

import com.obvevik.market.bean.MProduct;
import com.brarario.android.core.AsyncResult;

import java.util.List;

class ProductListCallback extends AsyncResult<List<MProduct>> {

    final MIndexView owner;

    ProductListCallback(MIndexView view, Object data, int postThreadId) {
        super(data, postThreadId);
        this.owner = view;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            // The result is stored even when it is null or short. Each image is filled only when
            // the list has an item at its index, so a single item leaves the second image
            // unchanged.
            owner.products = getResult();
            if (owner.products != null && owner.products.size() > 0) {
                owner.firstGoodsImage.setURL(owner.products.get(0).product_img);
            }
            if (owner.products != null && owner.products.size() > 1) {
                owner.secondGoodsImage.setURL(owner.products.get(1).product_img);
            }
        } else {
            owner.firstGoodsImage.setVisibility(View.INVISIBLE);
            owner.secondGoodsImage.setVisibility(View.INVISIBLE);
        }
    }
}
