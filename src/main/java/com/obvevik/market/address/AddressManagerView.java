/*
 * Address management screen with a title bar on top, a list of addresses driven by a
 * ListRefreshController under it, and a fixed add button at the bottom. Loads go through
 * loadAddressList to AddressController, and AddressManagerLoadCallback fills the list. The view
 * registers with the message center for code 4083, which the delete and default-address callbacks
 * send after a change, so each such change triggers a full reload. It unregisters when detached
 * from the window.
 */
package com.obvevik.market.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.ydb.view.DBTitleBar;
import com.dorsarix.ydb.view.ListRefreshController;

/**
 * address manager view
 */
public class AddressManagerView extends RelativeLayout implements View.OnClickListener, MessageCenter.Listener {

    /**
     * These view ids are used for layout rules and for telling click sources apart in onClick.
     */
    private final int titleBarId = 1;

    private final int addButtonId = 2;

    private DBTitleBar titleBar;

    DTListView listView;

    private TextView addButton;

    private DTTitleBar.OnTitleBarClickListener titleBarListener;

    private AddressController addressController;

    public AddressManagerView(Context context, DTTitleBar.OnTitleBarClickListener titleBarListener) {
        super(context);
        // The controller is looked up at construction, so the AddressController component has to
        // be available by then.
        addressController = DTApplication.getInstance().getComponent(AddressController.class);
        setBackgroundColor(-723724);
        DTApplication.getInstance().getMessageCenter().register(this, 4083);
        this.titleBarListener = titleBarListener;
        initViews();
    }

    private void initViews() {
        initTitleBar();
        initListView();
        initAddButton();
    }

    private void initTitleBar() {
        titleBar = new DBTitleBar(getContext(), titleBarListener);
        titleBar.setId(titleBarId);
        titleBar.showBackButton();
        titleBar.setTitle("地址管理", -16777216, 17);
        addView(titleBar);
    }

    private void initListView() {
        listView = new DTListView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 is RelativeLayout.BELOW, which places the list under the title bar.
        layoutParams.addRule(3, titleBarId);
        listView.setLayoutParams(layoutParams);
        // The 50dp bottom margin matches the add button's 50dp height, so the button does not
        // cover the last rows.
        layoutParams.bottomMargin = DisplayUtil.dpToPx(50.0F);
        listView.setBackgroundColor(-723724);
        // The refresh controller pulls pages through AddressListListener.loadPage, which ends up
        // in loadAddressList.
        new ListRefreshController(listView, new AddressListListener(this), false, false);
        addView(listView);
    }

    private void initAddButton() {
        addButton = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(50.0F));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(addButton, layoutParams);
        addButton.setId(addButtonId);
        addButton.setBackgroundColor(-33792);
        addButton.setTextColor(-1);
        addButton.setText("新建收货地址");
        addButton.setGravity(17);
        addButton.setOnClickListener(this);
    }

    /**
     * flag is ignored, so every call fetches the whole list. asyncResult is null when called from
     * refresh or onMessage.
     */
    void loadAddressList(boolean flag, AsyncResult asyncResult) {
        addressController.fetchAddressList(new AddressManagerLoadCallback(this, null, 0, asyncResult));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case addButtonId:
                // Starts the create screen with no extra; the edit path opens the same screen and
                // passes the address under "data".
                getContext().startActivity(new Intent(getContext(), MAddressCreateActivity.class));
                break;
            default:
                break;
        }
    }

    public void refresh() {
        // Public entry for a manual reload, with the same effect as receiving message 4083.
        loadAddressList(false, null);
    }

    @Override
    public void onMessage(int code, Object obj) {
        switch (code) {
            // DeleteCallback and SetDefaultCallback send this code after a successful change; the
            // case falls into default, which only breaks.
            case 4083:
                loadAddressList(false, null);
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops delivery of 4083 once the view leaves the window, so a detached view no longer
        // reloads.
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}
