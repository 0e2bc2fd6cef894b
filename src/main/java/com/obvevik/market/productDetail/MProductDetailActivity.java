/*
 * Shows one product passed in through start(): a square image pager, the product's name and price,
 * and a buy panel whose total follows each edit of the quantity field. onCreate reads the product,
 * builds the views, asks ShopApi for the detail page and then wires the buy panel. After the
 * detail loads, ProductDetailCallback swaps the pull listener so that pulling up opens that
 * content. onClick handles the quantity buttons, showing and hiding the panel, and the buy commit.
 * A logged-out user goes to login instead of order creation.
 */
package com.obvevik.market.productDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevik.market.bean.MProduct;
import com.obvevik.market.login.MLoginActivity;
import com.obvevik.market.order.MCreateOrderActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTPagerIndicator;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.PagerIndicatorStyle;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.user.UserManager;

import java.math.BigDecimal;

public class MProductDetailActivity extends DTActivity implements View.OnClickListener {
    private DTPagerIndicator indicator;
    private TextView productNameView;
    private DTPagerView pager;
    private TextView confirmView;
    PullToRefreshScrollView scrollView;
    private RelativeLayout buyView;
    /**
     * Points at R.id.money while bindProductData runs. bindBuyViews then reassigns it to
     * R.id.buy_money, which is the view ProductCountWatcher updates.
     */
    TextView moneyView;
    MProduct product;
    private TextView commitButton;
    /**
     * Package-visible so ProductCountWatcher can read and rewrite the quantity text.
     */
    EditText countInput;
    private RelativeLayout addButton;
    private RelativeLayout reduceButton;

    /**
     * The product goes in as the "goods" extra and comes back through getSerializableExtra, so
     * MProduct has to be Serializable.
     */
    public static void start(Context context, MProduct product) {
        Intent intent = new Intent(context, MProductDetailActivity.class);
        intent.putExtra("goods", product);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_product_detail);

        // Read first because every later step dereferences product, so the "goods" extra must be
        // present.
        product = (MProduct) getIntent().getSerializableExtra("goods");
        initTitleBar();
        // Must run before bindProductData, which uses the pager, indicator and moneyView found
        // here. bindBuyViews must come after bindProductData, because it repoints moneyView at the
        // buy panel; reversing those two would write the unit price into the panel's total.
        initPagerAndScroll();
        bindProductData();
        loadProductDetail();
        bindBuyViews();
    }

    private void bindBuyViews() {
        buyView = (RelativeLayout) findViewById(R.id.buy_view);
        buyView.setOnClickListener(this);
        reduceButton = (RelativeLayout) findViewById(R.id.rl_jian);
        reduceButton.setOnClickListener(this);
        countInput = (EditText) findViewById(R.id.et_count);
        addButton = (RelativeLayout) findViewById(R.id.rl_jia);
        addButton.setOnClickListener(this);

        moneyView = (TextView) findViewById(R.id.buy_money);
        commitButton = (TextView) findViewById(R.id.buy_commit);
        commitButton.setOnClickListener(this);
        // buy_content has no case in onClick, so a click on it falls through the switch and
        // changes nothing.
        findViewById(R.id.buy_content).setOnClickListener(this);
        final ImageView reduceIcon = (ImageView) findViewById(R.id.iv_jian);
        final ImageView plusIcon = (ImageView) findViewById(R.id.iv_add);

        // Set before the watcher is attached, so this initial "1" does not run
        // ProductCountWatcher. Example: an actual_price of 1999 gives 1999 / 100 = 19.99, times 1,
        // shown as ￥19.99.
        countInput.setText("1");
        moneyView.setText("￥" + (double) product.actual_price / 100 * Integer.parseInt(countInput.getText().toString()));
        countInput.addTextChangedListener(new ProductCountWatcher(this, reduceIcon, plusIcon));

    }

    private void loadProductDetail() {
        final ShopApi shopApi = DTApplication.getInstance().getComponent(ShopApi.class);
        // ProductDetailCallback carries no wrapped object. On success it replaces the scroll
        // view's pull listener so that pulling up opens the loaded content.
        shopApi.fetchProductDetailPage(product.product_id, new ProductDetailCallback(this, null, 0));
    }

    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle("商品详情", Color.BLACK, 17);
        titleBar.showBackButton();
        titleBar.setOnTitleBarClick(new TitleBarClickListener(this));
    }

    private void initPagerAndScroll() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll);
        // Pulls are enabled at both ends; until the detail loads, each only calls onRefreshComplete().
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new ProductPullRefreshListener(this));

        pager = (DTPagerView) findViewById(R.id.pageview);
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        // Sets the height to the screen width in pixels, which makes the image pager square across
        // the screen.
        layoutParams.height = DisplayUtil.getScreenWidth(this);
        pager.setLayoutParams(layoutParams);

        indicator = (DTPagerIndicator) findViewById(R.id.indicator);
        moneyView = (TextView) findViewById(R.id.money);
        productNameView = (TextView) findViewById(R.id.product_name);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
    }

    private void bindProductData() {
        // Creates one DTImageView per detail image URL; an empty array leaves the pager with no
        // pages.
        View[] views = new View[product.product_detail_images.length];
        for (int i = 0; i < views.length; i++) {
            DTImageView imageView = new DTImageView(this);
            imageView.setURL(product.product_detail_images[i]);
            views[i] = imageView;
        }
        pager.setPages(views);
        indicator.setStyle(new PagerIndicatorStyle(1, 6, 6, 6, 6, 2080374783, -0x1, 0, 0, 10));
        indicator.setCount(pager.getChildCount());
        pager.setPagerIndicator(indicator);
        // valueOf(price, 2) reads the integer as hundredths. For example, 1990 becomes 19.90 and
        // is stripped to 19.9, while 2000 becomes 20.00, is stripped to 2E+1 and is printed by
        // toPlainString as 20.
        moneyView.setText("￥" + BigDecimal.valueOf(product.actual_price, 2).stripTrailingZeros().toPlainString());
        productNameView.setText(product.product_name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jian:
                // Lowering 1 gives "0", which ProductCountWatcher resets to "1", so the quantity
                // never stays below one.
                int count = Integer.parseInt(countInput.getText().toString());
                countInput.setText(count - 1 + "");
                break;
            case R.id.rl_jia:
                count = Integer.parseInt(countInput.getText().toString());
                // Raising 100 gives "101", which the watcher caps back to "100".
                countInput.setText(count + 1 + "");
                break;

            case R.id.buy_commit:
                UserManager userManager = getComponent(UserManager.class);
                // With no user, this opens MLoginActivity and returns without starting an order.
                if (userManager.getUser() == null) {
                    openActivity(MLoginActivity.class);
                    return;
                } else {
                    MCreateOrderActivity.start(this, product, Integer.parseInt(countInput.getText().toString()));
                }
                break;
            case R.id.tv_confirm:
                // tv_confirm shows the buy panel, and a click on buy_view hides it again.
                // INVISIBLE rather than GONE keeps the panel's layout space.
                buyView.setVisibility(View.VISIBLE);
                break;
            case R.id.buy_view:
                buyView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
