/*
 * Runs the batch purchase screen, which buys the same count of every selected product group. On
 * creation it reads the class tag extras and loads the purchasable groups for the default count of
 * 10, and it refreshes the balance on each resume. Editing the count with the plus and minus
 * buttons or the text field switches the footer to the recalculate bar through
 * QuantityTextWatcher, and recalculating reloads the groups for the new count. Confirming checks
 * the balance, collects the selected group ids and submits the batch purchase, while message 65328
 * redraws the payable total.
 */
package com.dorsarix.ydb.batch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.batch.adapter.ProductGroupAdapter;
import com.dorsarix.ydb.batch.view.MyDialog;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.money.DBDuoBaoMoneyActivity;
import com.dorsarix.ydb.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 各来一份
 */
public class DBBatchBuyActivity extends DTActivity implements View.OnClickListener,
        DTTitleBar.OnTitleBarClickListener {

    //适配总界面的adapter
    ProductGroupAdapter adapter;
    //确认支付
    RelativeLayout confirmLayout;
    //计算价格
    RelativeLayout calcLayout;
    //加载状态
    Dialog loadingDialog;
    TextView totalProductView;
    //价值
    TextView valueView;
    //我的账户
    TextView accountView;
    private TextView chargeView;

    private PullToRefreshListView listView;

    ImageView minusIcon;
    private ImageView plusIcon;
    EditText countEdit;

    private static final String CLASS_TAG = "class_tag";
    private static final String CLASS_TAG_TYPE = "class_tag_type";

    private int classTag;
	private int classTagType;

    private ShopApi buyService;

    /**
     * Purchase count per group; it starts at 10, is sent with the first load and is kept in step
     * with the text field by QuantityTextWatcher.
     */
    int count = 10;


    public static void start(Context context, int classTag, int classTagType) {
        Intent intent = new Intent(context, DBBatchBuyActivity.class);
        intent.putExtra(CLASS_TAG, classTag);
        intent.putExtra(CLASS_TAG_TYPE, classTagType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_batch);
        // Registers for event 65328, which onMessage answers by recomputing the payable total.
        YApplication.instance.getMessageCenter().register(this, 65328);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the tag at -1; with no intent at all both tags stay 0.
            classTag = intent.getIntExtra(CLASS_TAG,-1);
            classTagType = intent.getIntExtra(CLASS_TAG_TYPE,-1);
        }

        // The service must be fetched before init, because init immediately calls submitBuy, which
        // uses it.
        buyService = getComponent(ShopApi.class);
        init();
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume picks up a balance changed elsewhere, such as after returning
        // from the charge screen opened by tv_charge.
        super.onResume();
        //刷新余额
        refreshBalance();
    }

    private void init() {
        initTitleBar();
        initDialog();
        initViews();
        //加载可选商品列表
        submitBuy(true, count);
    }

    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title);
        titleBar.setTitle("各来一份", Color.BLACK, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    private void initDialog() {
        loadingDialog = new Dialog(this, R.style.progress_dialog);
        loadingDialog.setContentView(R.layout.dialog);
        // Not cancelable, so the back key cannot dismiss the loading dialog while a request is
        // running.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // Pull-to-refresh is disabled; the list is reloaded only through submitBuy.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        //传入上下文和空的商品列表
        adapter = new ProductGroupAdapter(this, new ArrayList<DBProductGroup>(),
                true);
        listView.setAdapter(adapter);

        // The footer starts in confirm mode; the recalculate bar stays hidden until
        // QuantityTextWatcher sees the count change.
        calcLayout = (RelativeLayout) findViewById(R.id.rl_calc);
        calcLayout.setVisibility(View.GONE);
        TextView calcTextView = (TextView) findViewById(R.id.tv_calc);
        calcTextView.setOnClickListener(this);

        confirmLayout = (RelativeLayout) findViewById(R.id.rl_confirm_buy);
        confirmLayout.setVisibility(View.VISIBLE);
        TextView addView = (TextView) findViewById(R.id.tv_confirm_buy);
        addView.setOnClickListener(this);

        totalProductView = (TextView) findViewById(R.id.tv_total_product);

        RelativeLayout minusLayout = (RelativeLayout) findViewById(R.id.rl_jian);
        minusIcon = (ImageView) findViewById(R.id.iv_jian);
        minusLayout.setOnClickListener(this);

        RelativeLayout plusLayout = (RelativeLayout) findViewById(R.id.rl_jia);
        plusIcon = (ImageView) findViewById(R.id.iv_add);
        plusLayout.setOnClickListener(this);

        countEdit = (EditText) findViewById(R.id.et_count);
        // Setting the text before attaching the watcher keeps this initial value from flipping the
        // footer to recalculate mode.
        countEdit.setText(count + "");
        //监听输入文字变化
        countEdit.addTextChangedListener(new QuantityTextWatcher(this));

        valueView = (TextView) findViewById(R.id.tv_value);
        accountView = (TextView) findViewById(R.id.tv_my_account);

        chargeView = (TextView) findViewById(R.id.tv_charge);
        chargeView.setOnClickListener(this);

        RelativeLayout stateLayout = (RelativeLayout) findViewById(R.id.rl_state);
        stateLayout.setOnClickListener(this);
    }

    private void refreshBalance() {
        DTApplication.getInstance().getComponent(UserManager.class).refreshUser(new BalanceLoadCallback(this,this,0));
    }

    void submitBuy(boolean selectAll, int count) {
        // A count of 0, which QuantityTextWatcher writes for empty, negative or over-long input,
        // stops here with a prompt and no request.
        if (count == 0) {
            showToast("请输入购买数量");
            return;
        }
        // The dialog is shown before the asynchronous request; AvailableListTask receives the
        // activity and the selectAll flag, true for the initial load and false when recalculating.
        loadingDialog.show();
        //获取可供选择的商品剩余信息
        buyService.listBatchBuyAvailable(count, classTag, classTagType, new
                AvailableListTask(this,this,0,selectAll));
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition position) {
        switch (position) {
            case LEFT_FIRST:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_state://弹出提示对话框
                MyDialog myDialog = new MyDialog(this, R.style.MyDialog);
                myDialog.show();
                break;
            case R.id.rl_jian:
                int oldValue1 = Integer.parseInt(countEdit.getText().toString());
                // Values 1 and 2 both become 1 with the dimmed icon; any other value is
                // decremented, e.g. 5 becomes 4, and 0 becomes -1, which QuantityTextWatcher then
                // resets to 0.
                if (oldValue1 == 2 || oldValue1 == 1) {
                    countEdit.setText("1");
                    minusIcon.setImageResource(R.mipmap.r_android_piliang_jianxxhdpix);
                } else {
                    countEdit.setText("" + (oldValue1 - 1));
                    minusIcon.setImageResource(R.mipmap.r_android_piliang_jian1xxhdpix);
                }
                break;
            case R.id.rl_jia:
                int oldValue2 = Integer.parseInt(countEdit.getText().toString());
                countEdit.setText("" +(oldValue2 + 1));
                break;
            case R.id.tv_calc:
                // Recalculating reloads the available groups for the typed count without selecting
                // all of them.
                int newCount = Integer.parseInt(countEdit.getText().toString());
                submitBuy(false, newCount);
                break;
            case R.id.tv_confirm_buy:
                //货币结算
                long balance = DTApplication.getInstance().getComponent(UserManager.class).getUser
                        (). balance;
                // The total and the balance are both divided by 100 with truncation; e.g. a
                // balance of 3450 gives 34, so a total of 35 is refused.
                int value = calculateTotal(adapter.getSelectedGroups());
                if (value > balance / 100) {
                    ToastUtil.makeText(this, "夺宝币余额不足，请及时充值", Toast.LENGTH_SHORT).show();
                    break;
                }
                List<DBProductGroup> data = adapter.getSelectedGroups();
                // An empty selection totals 0, so it passes the balance check unless the balance
                // is negative, and is rejected here.
                if (data.size() == 0) {
                    showToast("请选择商品。");
                    break;
                }
                loadingDialog.show();
                // The group ids are copied into an int array, the form batchBuyProductGroups
                // takes; the count is read again from the text field.
                List<Integer> group_ids = new ArrayList<>();
                for (DBProductGroup item : data) {
                    group_ids.add(item.group_id);
                }
                int[] gIds = new int[group_ids.size()];
                for (int i = 0; i < group_ids.size(); i++) {
                    gIds[i] = group_ids.get(i);
                }
                //使用webService进行批量买
                buyService.batchBuyProductGroups(gIds, Integer.parseInt(countEdit.getText()
                        .toString()), new BatchBuyTask(this, this, 0));
                break;
            case R.id.tv_charge:
                Intent chargeIntent = new Intent(this, DBDuoBaoMoneyActivity
                        .class);
                startActivity(chargeIntent);
                break;
           }
    }

    @Override
    public void onMessage(int type, Object eventArgu) {
        super.onMessage(type, eventArgu);
        switch (type) {
            // The span starts at index 3, after the three-character prefix, and covers the digits
            // of the total; e.g. a total of 35 colors indices 3 to 5.
            case 65328:
                int total = calculateTotal(adapter.getSelectedGroups());
                SpannableString str = new SpannableString("实付：" + total +
                        "夺宝币");
                str.setSpan(new ForegroundColorSpan(0xFFF61D4B), 3, ("" +
                        total).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueView.setText(str);
                break;
        }
    }

    /**
     * @return 返回需要的价格
     */
    int calculateTotal(List<DBProductGroup> data) {
        // Parses the count field for each group and sums unit_price times count, then divides by
        // 100 with truncation; e.g. unit prices 100 and 250 at count 10 give 3500, returned as 35.
        // An empty list returns 0.
        int total = 0;
        for (DBProductGroup item : data) {
            int count = Integer.parseInt(countEdit.getText().toString());
            total += item.unit_price * count;
        }
        return total / 100;
    }
}
