/*
 * Watches the buy panel's count field. It keeps the count a non-negative number no larger than the
 * remaining slots, and shows the plus and minus icons as disabled at those limits. After each
 * accepted edit it works out which coupons the new total qualifies for and redraws the panel's
 * coupon and pay text.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.dorsarix.shop.R;

class QuantityWatcher implements TextWatcher {
    final ProductBuyView buyPanel;
    final ImageView addIcon;
    final ImageView minusIcon;

    QuantityWatcher(ProductBuyView productBuyView, ImageView addIcon, ImageView minus) {
        buyPanel = productBuyView;
        this.addIcon = addIcon;
        this.minusIcon = minus;
    }

    private static boolean isNegativeOrUnreadable(String text) {
        try {
            // Returns true for negatives and for any text parseInt rejects, such as "-" or
            // "99999999999", which is past the int range.
            return Integer.parseInt(text) < 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each setText below re-enters this method, so every rewrite is checked again. Empty and
        // negative input, and input too long for an int, become "0".
        if (buyPanel.countInput.getText().toString().length() == 0){
            buyPanel.countInput.setText("0");

        }else if (isNegativeOrUnreadable(buyPanel.countInput.getText().toString())){

            buyPanel.countInput.setText("0");
        }else {

            // Remaining slots are total minus current. With 25 remaining, "30" is rewritten to
            // "25", and the plus icon shows as disabled at 25 or more.
            if(Integer.valueOf(buyPanel.countInput.getText().toString()) >= buyPanel.productGroup.total_count - buyPanel.productGroup.current_count) {

                if (Integer.valueOf(buyPanel.countInput.getText().toString()) > buyPanel.productGroup.total_count - buyPanel.productGroup.current_count) {

                    buyPanel.countInput.setText("" + (buyPanel.productGroup.total_count - buyPanel.productGroup.current_count));
                }

                addIcon.setImageResource(R.mipmap.r_android_product_plus_noclick);

            }else {
                addIcon.setImageResource(R.mipmap.r_android_product_plus);
            }
            // Strips leading zeros, so "05" becomes "5". A plain "0" is left as is because its
            // value is not above 0.
            if (buyPanel.countInput.getText().toString().startsWith("0")
                    && Integer.parseInt(buyPanel.countInput.getText().toString()) > 0) {

                buyPanel.countInput.setText(""+ Integer.parseInt(buyPanel.countInput.getText().toString()));
            }
            if (Integer.valueOf(buyPanel.countInput.getText().toString()) == 0){
                minusIcon.setImageResource(R.mipmap.r_android_product_reduce_noclick);

            }else {

                minusIcon.setImageResource(R.mipmap.r_android_product_reduce);
            }
            // Rewrites put the cursor at the start, so it is moved back to the end.
            buyPanel.countInput.setSelection(buyPanel.countInput.length());

            // The total in whole coins is the threshold input: 10 × a unit_price of 100 gives 10.
            // The result can be null.
            buyPanel.coupons = buyPanel.filterCoupons(Integer.parseInt(buyPanel.countInput.getText().toString())*buyPanel.productGroup.unit_price/100);
            // While couponsLoaded is true only the coupon count and the undiscounted price are
            // shown. Otherwise the best eligible coupon is applied automatically.
            if (buyPanel.couponsLoaded){
                if (buyPanel.selectedCoupon==null){
                    buyPanel.couponValueView.setText("暂无优惠券可用");
                } else if (buyPanel.coupons==null||buyPanel.coupons.size()==0){
                    buyPanel.couponValueView.setText("暂无优惠券可用");
                }else {
                    buyPanel.couponValueView.setText("有" + buyPanel.coupons.size() + "张优惠券可用");
                }

                buyPanel.payAmountView.setText("实付款："+Integer.parseInt(buyPanel.countInput.getText().toString())*buyPanel.productGroup.unit_price/100+"夺宝币");
            } else {
                if (buyPanel.coupons!=null&&buyPanel.coupons.size()!=0){
                    buyPanel.applyBestCoupon();
                } else {
                    if (buyPanel.couponValueView!=null&&buyPanel.payAmountView!=null){
                        buyPanel.couponValueView.setText("暂无优惠券可用");
                        buyPanel.payAmountView.setText("实付款："+Integer.parseInt(buyPanel.countInput.getText().toString())*buyPanel.productGroup.unit_price/100+"夺宝币");
                    }
                }
            }
        }
    }

}
