/*
 * Order confirmation screen for one product bought in a given quantity. start puts the product and
 * quantity into the intent. onCreate registers for three message-center tags, reads the extras,
 * builds the views and requests the default address; messages with tag 4085 pass an address to
 * showAddress. Clicks open the address screens, open MInvoiceActivity for a result routed to
 * InvoiceResultListener, clear the buyer's message, or submit the order. Submitting needs a shown
 * address, and it turns the stored invoice indexes into the strings sent to createGeneralOrder.
 */
package com.obvevik.market.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevik.market.address.MAddressCreateActivity;
import com.obvevik.market.address.MOrderChooseAddrActivity;
import com.obvevik.market.bean.MProduct;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBAddress;

public class MCreateOrderActivity extends DTActivity implements View.OnClickListener {
    TextView invoiceNameView;
    private EditText messageEdit;
    private ImageView clear;
    private TextView moneyView;
    private TextView commit;

    //填写收货地址界面
    private RelativeLayout empty;
    /**
     * Card shown when an address is set; showAddress keeps exactly one of empty and has visible.
     */
    private RelativeLayout has;
    private ImageView hasDefaultIcon;
    private TextView hasName;
    private TextView hasPhone;
    private TextView hasContent;
    private ImageView hasInto;


    /**
     * Product read from the start intent; initViews reads its fields right away, so the screen
     * must be opened with a product extra.
     */
    MProduct product;
    /**
     * Quantity from the num extra, 1 when the extra is missing; it multiplies the unit price shown
     * in the totals.
     */
    private int quantity;
    /**
     * Address currently shown; it is null until one arrives, and commit is refused while it is
     * null.
     */
    DBAddress address;
    /**
     * Invoice type index: -1 sends no type, 0 sends the first type label, and any other value
     * sends invoiceHeader.
     */
    int invoiceType = -1;
    /**
     * Invoice content index: -1 sends no content, 0 sends the first content label, and any other
     * value sends the second.
     */
    int invoiceContentType = -1;
    String invoiceHeader;
    /**
     * Raised by tag 65317 and cleared by refreshAddress, so one such message allows at most one
     * fetch.
     */
    boolean pendingAddressLoad = false;
    /**
     * Id passed to fetchGeneralOrderRaw; refreshAddress does nothing while it is null or empty.
     */
    String pendingAddressId;
    /**
     * Created in initViews and set on the base activity each time the invoice screen is started
     * for a result.
     */
    private DTActivity.ActivityResultListener invoiceResultListener;


    /**
     * Puts the product (as a Serializable) and the quantity into the extras that onCreate reads
     * back.
     */
    public static void start(Context context, MProduct product, int num) {
        Intent intent = new Intent(context, MCreateOrderActivity.class);
        intent.putExtra("product", product);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the three tags that onMessage handles; messages with other tags are
        // ignored there.
        DTApplication.getInstance().getMessageCenter().register(this, 4085);
        DTApplication.getInstance().getMessageCenter().register(this, 65317);
        DTApplication.getInstance().getMessageCenter().register(this, 65318);


        setContentView(R.layout.activity_create_order);
        product = (MProduct) getIntent().getSerializableExtra("product");
        quantity = getIntent().getIntExtra("num", 1);
        // Extras are read first because initViews uses product, and loadAddress runs last because
        // its answer updates views that initViews looks up.
        this.initViews();
        this.loadAddress();
    }


    /**
     * Stores the address and toggles the cards: null shows the empty card, otherwise the filled
     * card; INVISIBLE keeps the hidden card's space in the layout.
     */
    void showAddress(DBAddress address) {
        this.address = address;
        if (this.address == null) {
            empty.setVisibility(View.VISIBLE);
            has.setVisibility(View.INVISIBLE);

        } else {
            has.setVisibility(View.VISIBLE);
            empty.setVisibility(View.INVISIBLE);
            if (this.address.is_default_addr) {
                hasDefaultIcon.setVisibility(View.VISIBLE);
            } else {
                hasDefaultIcon.setVisibility(View.GONE);
            }
            hasName.setText(address.name);
            hasPhone.setText(address.mobile);
            // City, area and detail are joined with no separator, so city A, area B and detail C
            // show as ABC.
            hasContent.setText(address.addr.city + address.addr.area + address.addr.detail);
        }
    }


    /**
     * Requests the default address from ShopApi; the answer is handled by AddressCallback, which
     * is built with this activity.
     */
    private void loadAddress() {
        ShopApi api = this.getComponent(ShopApi.class);
        api.fetchDefaultAddress(new AddressCallback(this, this, 0));
    }


    private void initViews() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle("确认订单", 0xff000000, 17);
        titleBar.showBackButton();
        titleBar.setOnTitleBarClick(new CreateOrderTitleListener(this));
        DTImageView image = (DTImageView) findViewById(R.id.product_img);
        image.setURL(product.product_img);

        TextView name = (TextView) findViewById(R.id.product_name);
        name.setText(product.product_name);

        TextView money = (TextView) findViewById(R.id.product_money);
        // actual_price is divided by 100.0, so it counts hundredths: 1999 shows ￥19.99, and
        // because no format is applied, 1500 shows ￥15.0.
        money.setText("￥" + product.actual_price / 100.0);

        TextView num = (TextView) findViewById(R.id.product_num);
        num.setText("x" + quantity);

        invoiceNameView = (TextView) findViewById(R.id.invoice_name);

        TextView moneyDetail = (TextView) findViewById(R.id.all_money_product_money);
        // Unit price times quantity: 1500 with quantity 2 shows "￥30.00".
        moneyDetail.setText("￥" + String.format("%.2f", product.actual_price / 100.0 * quantity));

        messageEdit = (EditText) findViewById(R.id.liuyan);
        clear = (ImageView) findViewById(R.id.liuyan_clear);
        clear.setOnClickListener(this);
        commit = (TextView) findViewById(R.id.buy_commit);
        commit.setOnClickListener(this);
        moneyView = (TextView) findViewById(R.id.buy_money);
        // Shows the same two-decimal total as the detail line, next to the commit button.
        moneyView.setText("￥" + String.format("%.2f", product.actual_price / 100.0 * quantity));

        //收货地址
        empty = (RelativeLayout) findViewById(R.id.add_empty);
        empty.setOnClickListener(this);

        hasDefaultIcon = (ImageView) findViewById(R.id.add_has_default_icon);
        hasName = (TextView) findViewById(R.id.add_has_name);
        hasPhone = (TextView) findViewById(R.id.add_has_phone);
        hasContent = (TextView) findViewById(R.id.add_has_content);
        hasInto = (ImageView) findViewById(R.id.add_has_into);
        hasInto.setOnClickListener(this);
        empty = (RelativeLayout) findViewById(R.id.add_empty);
        has = (RelativeLayout) findViewById(R.id.add_has);

        findViewById(R.id.invoice_view).setOnClickListener(this);

        // Starts with the empty card until an address arrives.
        this.showAddress((DBAddress) null);
        // Created here but set on the activity only when the invoice screen is opened.
        invoiceResultListener = new InvoiceResultListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; only the views given this listener in initViews reach
        // this method.
        switch (v.getId()) {
            case R.id.add_empty:
                Intent intent = new Intent(this, MAddressCreateActivity.class);
                intent.putExtra("isReturn", true);
                startActivity(intent);
                break;
            case R.id.add_has_into:
                Intent intent2 = new Intent(this, MOrderChooseAddrActivity.class);
                // Passes the id of the shown address to the chooser screen.
                intent2.putExtra("addr_id", address.addr_id);
                startActivity(intent2);
                break;
            case R.id.invoice_view:
                Intent intent3 = new Intent(this, MInvoiceActivity.class);
                // Request code 1; the listener is set straight after the start so the base
                // activity can route the result to InvoiceResultListener.
                startActivityForResult(intent3, 1);
                this.setActivityResultListener(invoiceResultListener);
                break;
            case R.id.liuyan_clear:
                messageEdit.setText("");
                break;
            case R.id.buy_commit:
                // Without an address nothing is sent and a toast asks for one.
                if (address == null) {
                    this.showToast("请选择收货地址");
                    return;
                }
                ShopApi api = this.getComponent(ShopApi.class);
                String invoiceType, invoiceContent;
                // Example: index -1 sends an empty string, 0 sends 个人, and 1 with header X sends
                // X.
                invoiceType = (this.invoiceType == -1 ? "" : (this.invoiceType == 0 ? "个人" : this.invoiceHeader));
                // Maps -1 to an empty string, 0 to 办公用品 and any other index to 明细.
                invoiceContent = (invoiceContentType == -1 ? "" : (invoiceContentType == 0 ? "办公用品" : "明细"));
                // Sends the product id, quantity, address id, both invoice strings and the buyer's
                // message; OrderCreateCallback handles the answer.
                api.createGeneralOrder(product.product_id, quantity, address.addr_id,
                        invoiceType, invoiceContent, messageEdit.getText().toString(),
                        new OrderCreateCallback(this, this, 0));
                break;
        }
    }

    @Override
    public void onMessage(int tag, Object data) {
        // Tag 4085 casts its data to DBAddress and shows it, 65317 only raises the pending flag,
        // and 65318 tries refreshAddress.
        switch (tag) {
            case 4085:
                this.showAddress((DBAddress) data);
                break;
            case 65317:
                pendingAddressLoad = true;
                break;
            case 65318:
                this.refreshAddress();
                break;
        }
    }


    /**
     * Fetches only when an id is set and the flag is raised; the flag is cleared before the
     * request, so a repeated 65318 sends nothing, and the answer goes to PayStatusCallback.
     */
    public void refreshAddress() {
        if (!TextUtils.isEmpty(pendingAddressId) && pendingAddressLoad == true) {
            pendingAddressLoad = false;
            ShopApi api = this.getComponent(ShopApi.class);
            api.fetchGeneralOrderRaw(pendingAddressId, new PayStatusCallback(this, this, 0));
        }
    }
}
