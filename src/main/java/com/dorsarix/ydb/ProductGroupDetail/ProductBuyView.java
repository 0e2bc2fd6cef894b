/*
 * A purchase panel for one product group. It shows the product and its remaining slots, lets the
 * user set a participation count, and picks a coupon or lets the user pick one. It then shows the
 * discount and the amount to pay, and hands the count and coupon to a BuyListener. Prices and
 * coupon values arrive in hundredths and are shown after integer division by 100. QuantityWatcher
 * redraws the coupon and price text after every count change, while MessageCenter messages update
 * the balance, the coupon list and a user-chosen coupon.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.ToastUtil;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBCoupon;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.money.DBDuoBaoMoneyActivity;
import com.dorsarix.ydb.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ProductBuyView extends RelativeLayout implements View.OnClickListener, MessageCenter.Listener {

    private TextView productNameView;
    private DTImageView productImage;
    private TextView totalCountView;
    private TextView remainCountView;

    /**
     * Package-visible so QuantityWatcher can read and rewrite it. Every handler here parses its
     * text with Integer.parseInt, so they rely on the watcher keeping a number in it.
     */
    EditText countInput;

    private RelativeLayout minusButton;
    private RelativeLayout addButton;

    TextView couponValueView;
    TextView payAmountView;

    TextView balanceView;

    /**
     * Coupon shown as applied. It is set by applyBestCoupon, showCoupon or a 65302 message, and
     * passed to onBuy when coupons still apply.
     */
    DBCoupon selectedCoupon;
    /**
     * Coupons whose threshold the current total meets, refilled by QuantityWatcher on each edit.
     * It is null when the presenter holds no coupons, and the picker opens only when it is
     * non-empty.
     */
    List<DBCoupon> coupons;

    DBProductGroup productGroup;

    Dialog loadingDialog;
    private BuyListener listener;

    private TextView unitPriceView;

    private final CouponPresenter couponService;
    /**
     * Starting count, lowered to the remaining slots when fewer than 10 remain. showCoupon and
     * showPayAmount compute with this value, not the typed count.
     */
    int defaultCount=10;

    /**
     * False at start and after a 65302 coupon choice, true after a 65301 coupon list. While true,
     * edits show the full price and a purchase passes no coupon.
     */
    boolean couponsLoaded=false;


    /**
     * The three message ids are registered only here and unregistered together on detach, so a
     * panel that is detached and attached again gets no further messages.
     */
    public ProductBuyView(Context context,DBProductGroup productGroup,BuyListener listener) {
        super(context);

        this.listener=listener;
        YApplication.instance.getMessageCenter().register(this, 65299);
        YApplication.instance.getMessageCenter().register(this,65301);
        YApplication.instance.getMessageCenter().register(this,65302);

        couponService=DTApplication.getInstance().getComponent(CouponPresenter.class);
        this.productGroup=productGroup;
        initLayout();
    }

    private void initLayout(){
        View view=LayoutInflater.from(getContext()).inflate(R.layout.view_buy,null);
        addView(view);

        // bindViews must run first because it fills the view fields and installs the watcher.
        // refreshProductInfo's setText then fires the watcher, which filters coupons before
        // loadCoupons starts a new load.
        bindViews(view);
        refreshProductInfo();
        loadCoupons();
    }

    private void bindViews(View v){
        RelativeLayout root= (RelativeLayout) v.findViewById(R.id.root);
        root.setOnClickListener(this);
        // This listener has no case in onClick, but it makes taps on the panel content land here,
        // so they don't reach the root's hide handler.
        LinearLayout ll= (LinearLayout) v.findViewById(R.id.rl_view);
        ll.setOnClickListener(this);

        productImage= (DTImageView) v.findViewById(R.id.dt_image);
        productNameView= (TextView) v.findViewById(R.id.tv_product_name);
        totalCountView= (TextView) v.findViewById(R.id.tv_total_count);
        remainCountView= (TextView) v.findViewById(R.id.tv_over_count);

        minusButton= (RelativeLayout) v.findViewById(R.id.rl_jian);
        minusButton.setOnClickListener(this);

        countInput= (EditText) v.findViewById(R.id.et_count);

        addButton= (RelativeLayout) v.findViewById(R.id.rl_jia);
        addButton.setOnClickListener(this);

        ImageView minus = (ImageView) v.findViewById(R.id.iv_jian);
        ImageView add = (ImageView) v.findViewById(R.id.iv_add);

        RelativeLayout rl_cll_back= (RelativeLayout) v.findViewById(R.id.rl_coupon);
        rl_cll_back.setOnClickListener(this);

        couponValueView= (TextView) v.findViewById(R.id.tv_coupon);
        payAmountView= (TextView) v.findViewById(R.id.tv_value);

        balanceView= (TextView) v.findViewById(R.id.tv_my_account);

        TextView charge= (TextView) v.findViewById(R.id.tv_charge);
        charge.setOnClickListener(this);

        TextView buy= (TextView) v.findViewById(R.id.tv_buy);
        buy.setOnClickListener(this);

        TextView num20= (TextView) v.findViewById(R.id.tv_20);
        num20.setOnClickListener(this);

        TextView numOther= (TextView) v.findViewById(R.id.tv_50);
        numOther.setOnClickListener(this);

        unitPriceView= (TextView)v.findViewById(R.id.unit_price);

        countInput.addTextChangedListener(new QuantityWatcher(this,add,minus));
    }

    private void refreshProductInfo(){
        productImage.setURL(productGroup.product_info.product_img);
        productNameView.setText(productGroup.product_info.product_name);
        totalCountView.setText("总需"+productGroup.total_count+"人");
        // Remaining slots are total minus current: with 100 total and 75 taken the text reads
        // "剩余25人".
        SpannableString left=new SpannableString("剩余"+(productGroup.total_count-productGroup.current_count)+"人");
        if (productGroup.total_count-productGroup.current_count<10){
            defaultCount=productGroup.total_count-productGroup.current_count;
        }

        // The span skips the two-character prefix and the one-character suffix, so only the number
        // is coloured, e.g. "25".
        left.setSpan(new ForegroundColorSpan(0xFF217AFF), 2, left.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainCountView.setText(left);

        // Setting the text fires QuantityWatcher, which clamps the count and redraws the coupon
        // and price text.
        countInput.setText("" +defaultCount);
        // Integer division: a unit_price of 100 shows as 1 coin per person, and 150 also shows as
        // 1.
        unitPriceView.setText("("+productGroup.unit_price/100+"夺宝币 / 人次)");
    }

    /**
     * 加载可用优惠券
     *
     */
    private void loadCoupons() {

        // A cancelable loading dialog is shown before the request. The result goes to a
        // CouponLoadCallback that is given this panel.
        loadingDialog =new Dialog(getContext(), R.style.progress_dialog);
        loadingDialog.setContentView(R.layout.dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
        couponService.loadValidCoupons(productGroup.product_info.product_id, new CouponLoadCallback(this, getContext(), 0));
    }

    /**
     * 尝试选择最佳优惠券
     *
     */
    DBCoupon pickBestCoupon(List<DBCoupon> coupons){

        // Keeps the highest-value cash coupon (type 1) and the highest-value percent coupon (types
        // 2 and 3). On equal value the one whose valid_end is earlier wins. A coupon must have a
        // value above 0 to be kept at all.
        DBCoupon bestCashCoupon=null;
        DBCoupon bestPercentCoupon=null;
        int discount1=0;
        int discount2=0;
        long expire1=0L;
        long expire2=0L;
        for (DBCoupon c : coupons) {
            if (c.type==1){
                if (c.value>discount1){
                    bestCashCoupon=c;
                    discount1=c.value;
                    expire1=c.valid_end;
                }else if (c.value==discount1&&c.valid_end<expire1){
                    bestCashCoupon=c;
                    discount1=c.value;
                    expire1=c.valid_end;

                }

            } else if (c.type==2||c.type==3){
                if (c.value>discount2){
                    bestPercentCoupon=c;
                    discount2=c.value;
                    expire2=c.valid_end;
                } else if (c.value==discount2&&c.valid_end<expire2){
                    discount2=c.value;
                    expire2=c.valid_end;
                    bestPercentCoupon=c;

                }

            }


        }

        DBCoupon ret=null;

        //如果满减券有值
        if (bestCashCoupon!=null){
            //得到满减券数值
            int bestCashValue=bestCashCoupon.value/100;
            //如果折扣券有值
            if (bestPercentCoupon!=null){
                //通过折扣券得到折扣券值
                double best2 =Integer.parseInt(countInput.getText().toString())*productGroup.unit_price/100*bestPercentCoupon.value*0.01;
                // The percent discount is count × unit price/100 × value%, capped at max_value/100
                // when that cap is nonzero. For example, 10 × 1 coin × 20% = 2.0, or 50 × 1 × 20%
                // = 10 capped by a max of 500 to 5.
                if (bestPercentCoupon.max_value/100!=0&&best2>bestPercentCoupon.max_value/100){
                    best2=bestPercentCoupon.max_value/100;
                }
                // The two are compared in whole coins. A cash value of 500 gives 5, which beats a
                // percent discount of 2.0.
                if (bestCashValue>best2){
                    ret=bestCashCoupon;
                } else if(bestCashValue<best2){
                    ret=bestPercentCoupon;
                } else if (bestCashValue==best2){
                    // On a tie the coupon expiring sooner is picked, and the cash coupon also wins
                    // when both end at the same time.
                    if (bestCashCoupon.valid_end>bestPercentCoupon.valid_end){
                        ret=bestPercentCoupon;
                    } else {
                        ret=bestCashCoupon;
                    }
                }
            } else {

                ret=bestCashCoupon;
            }
        } else if (bestPercentCoupon!=null){
            ret=bestPercentCoupon;
        }

        return ret;
    }

    /**
     * Replaces the group, redraws and reloads coupons. defaultCount is only ever lowered by
     * refreshProductInfo, so an earlier smaller value is kept.
     */
    public void setData(DBProductGroup gp){
        productGroup=gp;
        refreshProductInfo();
        loadCoupons();

    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YApplication.instance.getMessageCenter().unregister(this);
    }

    @Override
    public void onMessage(int what, Object data) {

        switch (what){
            /**
             * 监听刷新余额通知
             */
            case 65299:
                // With no logged-in user the panel hides itself; otherwise the balance is shown in
                // whole coins after dividing by 100.
                if (DTApplication.getInstance().getComponent(UserManager.class).getUser()==null){

                    setVisibility(GONE);

                } else  {
                    if (balanceView!=null){
                        balanceView.setText("我 的："+DTApplication.getInstance().getComponent(UserManager.class).getUser().balance/100+"夺宝币");
                    }
                }

                break;
            /**
             * 监听可用优惠券加载完成通知
             */
            case 65301:
                // The message data must be a coupon list. Its size is shown and the pay text is
                // reset to the undiscounted total for the current count.
                List<DBCoupon> cs= (List<DBCoupon>) data;

                couponValueView.setText("有"+cs.size()+"张优惠券可用");
                payAmountView.setText("实付款：" +Integer.parseInt(countInput.getText().toString())*productGroup.unit_price/100+"夺宝币");
                couponsLoaded=true;
                break;
            case 65302:

                // A coupon chosen from outside replaces the current one and clears couponsLoaded,
                // so later edits auto-apply the best coupon again.
                selectedCoupon = (DBCoupon) data;
                couponsLoaded=false;

                if (selectedCoupon.type == 1){


                    // The cash value is subtracted in whole coins: 10 × 1 coin with a 300 coupon
                    // pays 10 − 3 = 7.
                    couponValueView.setText("￥" + (selectedCoupon.value / 100));
                    payAmountView.setText("实付款：" + ((Integer.parseInt(countInput.getText().toString()) *productGroup.unit_price/100 - selectedCoupon.value / 100)) + "夺宝币");
                } else if (selectedCoupon.type == 2 || selectedCoupon.type == 3) {


                    // Percent branch: 10 × 1 coin at value 30 gives 3.0. The max_value/100 cap
                    // applies when it is nonzero and reached, and the amount paid is floored at 0
                    // in both sub-branches.
                    double calc = Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price/ 100 * selectedCoupon.value * 0.01;
                    if (selectedCoupon.max_value / 100 != 0 && calc >= selectedCoupon.max_value / 100) {

                        couponValueView.setText("￥" + (selectedCoupon.max_value / 100));
                        int payAmount = (Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price / 100 - selectedCoupon.max_value / 100);
                        if (payAmount > 0) {

                            payAmountView.setText("实付款：" + payAmount + "夺宝币");
                        } else {
                            payAmountView.setText("实付款：0夺宝币");

                        }
                    } else {
                        couponValueView.setText("￥" + ((int) calc));
                        int payAmount = (Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price / 100 - (int) (Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price / 100 * selectedCoupon.value * 0.01));
                        if (payAmount>0){

                            payAmountView.setText("实付款：" +payAmount+ "夺宝币");
                        } else {
                            payAmountView.setText("实付款：0夺宝币");

                        }
                    }
                }


                break;

        }

    }

    /**
     * 过滤不满足使用条件优惠券
     */
    List<DBCoupon> filterCoupons(int cash){
        // Returns null when the presenter has no coupons, and an empty list when none meet the
        // threshold. For example, a threshold of 2000 needs at least 20 coins, so a total of 10
        // excludes it.
        List<DBCoupon> cs=new ArrayList<>();

        List<DBCoupon> temp=couponService.getValidCoupons();
        if (temp!=null&&temp.size()>0){
            for(DBCoupon item:temp){
                if (cash>=item.threshold/100){
                    cs.add(item);
                }
            }
        }else {
            cs=null;
        }

        return cs;
    }

    /**
     * 尝试用最适合优惠券付款
     */
    final void applyBestCoupon() {

        // Reads the coupons field, which QuantityWatcher fills just before calling. This applies
        // the same cap rule as the 65302 message, with a max_value/100 of 0 meaning no cap.
        DBCoupon c=pickBestCoupon(coupons);
        if (c!=null) {


            if (c.type == 1) {
                selectedCoupon = c;
                couponValueView.setText("￥" + (c.value / 100));
                payAmountView.setText("实付款：" + (Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price / 100 - c.value / 100)+"夺宝币");

            } else if (c.type == 2 || c.type == 3) {

                selectedCoupon = c;

                double calc = Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price / 100 * c.value * 0.01;
                if (c.max_value / 100==0){

                    couponValueView.setText("￥" + ((int) calc));
                    payAmountView.setText("实付款：" + (Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price / 100 - ((int) calc))+"夺宝币");
                } else {
                    if (calc >= c.max_value / 100) {

                        couponValueView.setText("￥" + (c.max_value / 100));
                        payAmountView.setText("实付款：" + (Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price / 100 - c.max_value / 100)+"夺宝币");

                    } else {
                        couponValueView.setText("￥" + ((int) calc));
                        payAmountView.setText("实付款：" + (Integer.parseInt(countInput.getText().toString()) * productGroup.unit_price / 100 - ((int) calc))+"夺宝币");

                    }
                }
            }
        }
    }

    private void showCoupon(DBCoupon coupon){
        selectedCoupon=coupon;
        // A null coupon leaves nothing selected and shows the no-coupon text. Otherwise the
        // discount is worked out from defaultCount, not the typed count.
        if (selectedCoupon==null){
            couponValueView.setText("暂无优惠券可用");

        } else {
            if (coupon.type==1){

                couponValueView.setText("￥"+(coupon.value/100));
            } else if (coupon.type==2||coupon.type==3){
                if (coupon.max_value / 100==0){
                    couponValueView.setText("￥" + ((int) (defaultCount*productGroup.unit_price/100*coupon.value*0.01)));
                } else {
                    if (defaultCount*productGroup.unit_price/100*coupon.value*0.01>=coupon.max_value/100){
                        couponValueView.setText("￥"+(selectedCoupon.max_value/100));
                    } else {
                        couponValueView.setText("￥"+((int)(defaultCount*productGroup.unit_price/100*coupon.value*0.01)));
                    }
                }

            }
        }
    }

    private void showPayAmount(DBCoupon coupon){
        if (coupon!=null){
            if (coupon.type==1){
                // Uses defaultCount: 10 × 1 coin with a cash value of 1500 gives 10 − 15 ≤ 0, so
                // it shows 0.
                if (defaultCount*productGroup.unit_price/100-coupon.value/100<=0){
                    payAmountView.setText("实付款：0夺宝币");
                } else {
                    payAmountView.setText("实付款："+(defaultCount*productGroup.unit_price/100-coupon.value/100)+"夺宝币");
                }
            } else if (coupon.type==2||coupon.type==3){
                int num=defaultCount*productGroup.unit_price/100-(int)(defaultCount*productGroup.unit_price/100*coupon.value*0.01);
                if (coupon.max_value / 100==0){
                    payAmountView.setText("实付款："+num+"夺宝币");
                }else {
                    if ((int)(defaultCount*productGroup.unit_price/100*coupon.value*0.01)>= coupon.max_value / 100){
                       payAmountView.setText("实付款："+(defaultCount*productGroup.unit_price/100-coupon.max_value/100)+"夺宝币");

                    } else {
                        payAmountView.setText("实付款："+num+"夺宝币");
                    }
                }

            }
        } else {

            payAmountView.setText("实付款："+defaultCount*productGroup.unit_price/100+"夺宝币");
        }
        // After the pay text, the user is refreshed and the result goes to a BalanceTextCallback
        // for this panel.
        DTApplication.getInstance().getComponent(UserManager.class).refreshUser(new BalanceTextCallback(this,getContext(),0));
    }

    /**
     * 漂亮一点显示优惠券信息和
     * 实付款
     *
     */
    final void applyCoupon(DBCoupon coupon){
        // The coupon text is drawn first, then the pay text, which also starts the balance
        // refresh.
        showCoupon(coupon);
        showPayAmount(coupon);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rl_jian:

                // Can go down to −1, which the watcher turns back into "0".
                int num = Integer.parseInt(countInput.getText().toString());
                num--;
                countInput.setText(""+num);

                break;
            case R.id.rl_jia:

                 // Going past the remaining slots is clamped back by the watcher.
                 num = Integer.parseInt(countInput.getText().toString());
                num++;
                countInput.setText(""+num);
                break;

            /**
             * 充值界面
             */
            case R.id.tv_charge:
                Intent intent_duobao = new Intent(getContext(),DBDuoBaoMoneyActivity.class);
                getContext().startActivity(intent_duobao);
                break;

            /**
             * 优惠券点击
             */
            case R.id.rl_coupon:
                // coupons is null or empty when the current total qualifies for none, so the
                // picker stays closed then.
                if (coupons!=null&&coupons.size()>0){
                    showCouponPicker();
                }

                break;
            /**
             * 立即购买
             */
            case R.id.tv_buy:

                // A count of 0 only shows a toast; the listener is not called and the panel stays
                // visible.
                if (Integer.valueOf(countInput.getText().toString()) == 0){

                    ToastUtil.makeText(getContext(), "请选择购买数量", Toast.LENGTH_LONG).show();

                } else {

                    /** 是否使用过优惠券*/
                    if (listener!=null){
                       // While couponsLoaded is true no coupon is sent. Otherwise selectedCoupon
                       // is sent only if at least one coupon meets the current total's threshold.
                       if (couponsLoaded){
                           listener.onBuy(Integer.parseInt(countInput.getText().toString()),null);
                       }else {
                           List<DBCoupon> cs=filterCoupons(Integer.parseInt(countInput.getText().toString())*productGroup.unit_price/100);
                           if (cs==null||cs.size()==0){
                               listener.onBuy(Integer.parseInt(countInput.getText().toString()),null);
                           }else
                            listener.onBuy(Integer.parseInt(countInput.getText().toString()),selectedCoupon);
                       }
                    }

                    // The panel hides after a purchase request, even when no listener is set.
                    setVisibility(GONE);
                    hideKeyboard(countInput);

                }
                break;

            /**
             * 点击透明部分，隐藏dialog
             */
            case R.id.root:
                setVisibility(GONE);
                hideKeyboard(countInput);
                break;
            case R.id.tv_20:
                // Preset of 50, clamped by the watcher to the remaining slots.
                countInput.setText("50");
                break;
            case R.id.tv_50:
                // Fills the count with all remaining slots.
                countInput.setText(""+(productGroup.total_count-productGroup.current_count));
                break;
        }
    }

    private void showCouponPicker(){
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(countInput.getWindowToken(), 0);
        // The picker is added as a child overlay of this panel and given the current group,
        // selection, flag and eligible list.
        this.addView(new CouponDialogView(getContext(),productGroup,selectedCoupon,couponsLoaded,coupons));
    }


    @Override
    protected void onAttachedToWindow() {
        // Each attach refreshes the user, and the result goes to a BalanceRefreshCallback for this
        // panel.
        super.onAttachedToWindow();
        /**
         * 刷新余额数据
         */
        DTApplication.getInstance().getComponent(UserManager.class).refreshUser(new BalanceRefreshCallback(this,getContext(),0));
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any exception from hiding the keyboard is ignored, so callers carry on to their next
        // step.
        try {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Receives the chosen count and the coupon to use, or null when no coupon applies.
     */
    public interface BuyListener{
        /**
         * @param buyCount
         * @param coupon
         * 选择优惠券
         */
        void onBuy(int buyCount,DBCoupon coupon);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
