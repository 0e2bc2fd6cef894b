/*
 * Screen for picking a delivery address: a title bar, a DTListView of addresses loaded through
 * AddressManager, and a bottom button for creating a new address. Row taps arrive as
 * message-center events: 4083 reloads, 4084 selects and reloads, and 4088 opens the editor.
 * selectedAddrId is shared with AddressLoadCallback, which marks the matching row on each load.
 * When the view leaves the window with the selection unchanged, the chosen address is broadcast as
 * 4085, and then all registrations are dropped.
 */
package com.dorsarix.ydb.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.ydb.address.AddressManager;
import com.dorsarix.ydb.address.DBAddressCreateActivity;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.view.DBTitleBar;
import com.dorsarix.ydb.view.ListRefreshController;

public class AddressListView extends RelativeLayout implements
        View.OnClickListener, MessageCenter.Listener {

    private TextView createButton;
    DTListView listView;
    /**
     * titleBarId is both the title bar's view id and the anchor of the list's BELOW rule, so the
     * two must match.
     */
    private int titleBarId = 1;
    /**
     * buttonId is final with a constant value, which lets it serve as a case label in onClick.
     */
    private final int buttonId=2;
    private int recordId;
    private DBTitleBar titleBar;
    /**
     * Keeps the id passed in, so onDetachedFromWindow can tell whether the user changed the
     * selection.
     */
    private long initialAddrId;
    /**
     * Read by AddressLoadCallback; 0 leaves every isSelect flag as it was loaded.
     */
    long selectedAddrId;
    private AddressManager addressModel = DTApplication.getInstance().getComponent(
            AddressManager.class);
    private DTTitleBar.OnTitleBarClickListener titleBarListener;

    public AddressListView(Context context, long addrId, int recordId,
                           DTTitleBar.OnTitleBarClickListener titleBarListener) {
        super(context);
        setBackgroundColor(0xFFF4F4F4);
        this.selectedAddrId = addrId;
        this.initialAddrId = addrId;
        this.recordId = recordId;
        DTApplication.getInstance().getMessageCenter()
                .register(this, 4083);
        DTApplication.getInstance().getMessageCenter()
                .register(this, 4084);
        DTApplication.getInstance().getMessageCenter()
                .register(this, 4088);
        this.titleBarListener = titleBarListener;
        initViews();
    }

    // 初始化页面元素
    private void initViews() {
        initTitleBar();
        initListView();
        initCreateButton();
    }

    // 创建标题栏
    private void initTitleBar() {
        titleBar = new DBTitleBar(getContext(),
                titleBarListener);
        titleBar.setId(titleBarId);
        titleBar.showBackButton();
        titleBar.setTitle("收货地址",
                0xFF000000,
                Gravity.CENTER);
        addView(titleBar);
    }

    // 创建内容栏
    private void initListView() {
        listView = new DTListView(getContext());
        RelativeLayout.LayoutParams listViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewParam.addRule(RelativeLayout.BELOW,
                titleBarId);
        // The 50 dp bottom margin equals the create button's height, so the last rows do not sit
        // under the button.
        listViewParam.bottomMargin = DisplayUtil.dpToPx(50);
        listView.setLayoutParams(listViewParam);
        listView.setBackgroundColor(0xFFF4F4F4);
        // Connects listView to AddressListListener, whose loadPage calls back into loadAddresses.
        new ListRefreshController(listView,
                new AddressListListener(this),
                false,
                false);
        addView(listView);
    }

    // 创建新建收货地址按钮
    private void initCreateButton() {
        createButton = new TextView(getContext());
        RelativeLayout.LayoutParams createButtonParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(50));
        createButtonParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(createButton,
                createButtonParam);
        createButton.setId(buttonId);
        createButton.setBackgroundColor(0xFFF61C4C);
        createButton.setTextColor(0xFFFFFFFF);
        createButton.setText("新建收货地址");
        createButton.setGravity(Gravity.CENTER);
        createButton.setOnClickListener(this);
    }

    // 加载数据
    void loadAddresses(boolean clearAll,
                              AsyncResult callback) {
        addressModel.loadAddresses(new AddressLoadCallback(this, null, 0,
                callback));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case buttonId:
                Intent i = new Intent(getContext(),
                        DBAddressCreateActivity.class);
                i.putExtra("recordId",
                        recordId);
                getContext().startActivity(i);
                // With a nonzero recordId, the hosting activity is finished after the creation
                // screen starts; the cast requires the context to be an Activity.
                if (recordId != 0) {
                    ((Activity) getContext()).finish();
                }
                break;
            default:
                break;
        }
    }

    public void reloadAddresses() {
        loadAddresses(false,
                null);
    }

    @Override
    public void onMessage(int eventCode,
                        Object data) {
        switch (eventCode) {
            case 4083:
                loadAddresses(false,
                        null);
                break;
            case 4084:
                    // 4084 carries the tapped DBAddress. Storing its id before reloading lets
                    // AddressLoadCallback mark that row with isSelect 1.
                    DBAddress address = (DBAddress) data;
                    selectedAddrId = address.addr_id;
                    loadAddresses(false,
                            null);
                break;
            case 4088:
                // 4088 opens the creation screen with the address as "data", plus recordId. As in
                // onClick, a nonzero recordId also finishes the activity.
                Intent i = new Intent(getContext(),
                        DBAddressCreateActivity.class);
                i.putExtra("data",
                        (DBAddress) data);
                i.putExtra("recordId",
                        recordId);
                getContext().startActivity(i);
                if (recordId != 0) {
                    ((Activity) getContext()).finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 选中的地址未改变时，重新广播列表中的该地址
        if (selectedAddrId == initialAddrId) {
            for (int i = 0; i < listView.getPendingCount(); i++) {
                if (((DBAddress) listView.getItem(i)).addr_id == selectedAddrId) {
                    DTApplication.getInstance().getMessageCenter().sendMessage(4085, listView.getItem(i), null);
                    break;
                }
            }
        }
        // After this the message center no longer calls a detached view for 4083, 4084 or 4088.
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}
