/*
 * Shows the user's saved addresses under a title bar, with a new-address bar pinned to the bottom
 * that opens DBAddressCreateActivity. A ListRefreshController with an AddressListEmptyHandler
 * drives the list, and loads go through AddressManager with an AddressListLoadCallback. The view
 * registers with the MessageCenter for event 4083, which the delete and set-default callbacks
 * send, and reloads each time it arrives.
 */
package com.dorsarix.ydb.address;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.MessageCenter;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.view.DBTitleBar;
import com.dorsarix.ydb.view.ListRefreshController;

public class AddressManagerView extends RelativeLayout implements View.OnClickListener,
        MessageCenter.Listener {

    private DBTitleBar titleBar;
    DTListView listView;
    private TextView addButton;

    private int titleId = 1;
    private final int addButtonId = 2;

    private AddressManager addressService;

    private DTTitleBar.OnTitleBarClickListener titleListener;

    public AddressManagerView(Context context, DTTitleBar.OnTitleBarClickListener titleListener) {
        super(context);
        addressService = DTApplication.getInstance().getComponent(AddressManager.class);
        setBackgroundColor(0xfff4f4f4);
        // Registering here pairs with the unregister in onDetachedFromWindow.
        DTApplication.getInstance().getMessageCenter().register(this, 4083);
        this.titleListener = titleListener;
        initViews();
    }

    private void initViews() {
        initTitleBar();
        initListView();
        initAddButton();
    }

    private void initTitleBar() {
        titleBar = new DBTitleBar(getContext(), titleListener);
        titleBar.setId(titleId);
        titleBar.showBackButton();
        titleBar.setTitle("地址管理", 0xff000000, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(titleBar);
    }


    /**
     * Fills the space below the title, with a 50dp bottom margin equal to the add bar's height so
     * the bar does not cover the last rows.
     */
    private void initListView() {
        listView = new DTListView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleId);
        listView.setLayoutParams(lp);
        // Setting the margin after setLayoutParams still takes effect, because lp is the same
        // object the list holds.
        lp.bottomMargin = DisplayUtil.dpToPx(50);
        listView.setBackgroundColor(0xfff4f4f4);
        new ListRefreshController(listView, new AddressListEmptyHandler(this), false, false);
        addView(listView);
    }

    private void initAddButton() {
        addButton = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(50));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(addButton, lp);
        addButton.setId(addButtonId);
        addButton.setBackgroundColor(0xfff61c4c);
        addButton.setTextColor(0xffffffff);
        addButton.setText("新建收货地址");
        addButton.setGravity(Gravity.CENTER);
        addButton.setOnClickListener(this);
    }

    /**
     * Wraps the caller's callback, which may be null, in an AddressListLoadCallback and starts the
     * load.
     */
    void loadAddresses(boolean isPulled, AsyncResult callback) {
        AddressListLoadCallback loadCallback = new AddressListLoadCallback(this, null, 0, callback);
        addressService.loadAddresses(loadCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case addButtonId:
                // Opens the editor without the data extra that EditClickListener adds when editing
                // an existing row.
                Intent intent = new Intent(getContext(), DBAddressCreateActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Public reload with no callback, the same call the 4083 message path makes.
     */
    public void refresh() {
        loadAddresses(false, null);
    }

    @Override
    public void onMessage(int event, Object data) {
        switch (event) {
            case 4083:
                loadAddresses(false, null);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops the MessageCenter from delivering reloads to a view that has left
        // the window.
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }

}
