/*
 * Shows the saved addresses in a list under a title bar, with a fixed create button at the bottom.
 * Loads go from the list refresh controller through AddressListCallback into loadAddresses, whose
 * AddressLoadCallback fills the list and marks the selected entry. From construction until it is
 * detached, the view listens on the app message center: one message reloads the list, another
 * changes the selection and reloads, and a third opens the edit screen for a given address. If the
 * view is detached while the selection is unchanged, it broadcasts the matching address item.
 */
package com.obvevik.market.address;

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
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.view.DBTitleBar;
import com.dorsarix.ydb.view.ListRefreshController;

public class AddressListView extends RelativeLayout implements View.OnClickListener, MessageCenter.Listener
{
    private int titleBarId = 1;
    private final int createButtonId = 2;
    private AddressManager addressService = DTApplication.getInstance().getComponent(AddressManager.class);
    private DTTitleBar.OnTitleBarClickListener titleBarListener;
    private DBTitleBar titleBar;
    private TextView createButton;
    DTListView listView;
    /**
     * Id of the address to mark as selected; package-private so AddressLoadCallback can read it. 0
     * turns the marking off.
     */
    long selectedAddressId;
    /**
     * The selection at construction; compared on detach to tell whether it changed in the
     * meantime.
     */
    private long initialAddressId;
    /**
     * Passed on to the create screen; when nonzero, this screen also finishes after launching it.
     */
    private int recordId;

    public AddressListView(Context context, long selectedAddressId, int recordId, DTTitleBar.OnTitleBarClickListener titleBarListener)
    {
        super(context);
        setBackgroundColor(0xfff4f4f4);
        this.selectedAddressId = selectedAddressId;
        initialAddressId = selectedAddressId;
        this.recordId = recordId;
        // All three registrations are removed by the single unregister call in
        // onDetachedFromWindow.
        DTApplication.getInstance().getMessageCenter().register(this, 4083);
        DTApplication.getInstance().getMessageCenter().register(this, 4084);
        DTApplication.getInstance().getMessageCenter().register(this, 4088);
        this.titleBarListener = titleBarListener;
        initViews();
    }

    private void initViews()
    {
        initTitleBar();
        initListView();
        initCreateButton();
    }

    private void initTitleBar()
    {
        titleBar = new DBTitleBar(getContext(), titleBarListener);
        titleBar.setId(titleBarId);
        titleBar.showBackButton();
        titleBar.setTitle("选择收货地址", 0xFF000000, Gravity.CENTER);
        addView(titleBar);
    }

    private void initListView()
    {
        listView = new DTListView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(BELOW, titleBarId);
        // Leaves 50dp at the bottom, the create button's height, so the last rows are not hidden
        // behind it.
        layoutParams.bottomMargin = DisplayUtil.dpToPx(50);
        listView.setLayoutParams(layoutParams);
        listView.setBackgroundColor(0xfff4f4f4);
        // Only constructed, not stored; loads reach this view through AddressListCallback.
        new ListRefreshController(listView, new AddressListCallback(this), false, false);
        addView(listView);
    }

    private void initCreateButton()
    {
        createButton = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(50));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(createButton, layoutParams);
        createButton.setId(createButtonId);
        createButton.setBackgroundColor(0xffff7c00);
        createButton.setTextColor(0xffffffff);
        createButton.setText("新建收货地址");
        createButton.setGravity(Gravity.CENTER);
        createButton.setOnClickListener(this);
    }

    /**
     * Always reloads the whole list, since refresh is not passed on. callback may be null, as it
     * is when called from refresh() and from message handling, and AddressLoadCallback checks for
     * that.
     */
    void loadAddresses(boolean refresh, final AsyncResult callback)
    {
        addressService.loadAddresses(new AddressLoadCallback(this,null, 0, callback));
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            // Opens the create screen with recordId. When recordId is nonzero this screen finishes
            // too, which requires the context to be an Activity.
            case createButtonId:
                final Intent intent = new Intent(getContext(), MAddressCreateActivity.class);
                intent.putExtra("recordId", recordId);
                getContext().startActivity(intent);
                if(recordId != 0)((Activity)getContext()).finish();
                break;
            default:
                break;
        }
    }

    public void refresh()
    {
        loadAddresses(false, null);
    }

    /**
     * Message 4084 carries a DBAddress whose addr_id becomes the selection before the reload, so
     * the next load marks it. Message 4088 carries the address to edit, passed on as the data
     * extra.
     */
    @Override
    public void onMessage(int identifier, Object object)
    {
        switch(identifier)
        {
            case 4083:
                loadAddresses(false, null);
                break;
            case 4084:
                DBAddress address = (DBAddress) object;
                selectedAddressId = address.addr_id;
                loadAddresses(false, null);
                break;
            case 4088:
                final Intent intent = new Intent(getContext(), MAddressCreateActivity.class);
                intent.putExtra("data", (DBAddress)object);
                intent.putExtra("recordId", recordId);
                getContext().startActivity(intent);
                if(recordId != 0)((Activity)getContext()).finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Sends only if the selection never changed here. It scans the loaded items for that id
        // and sends the first match with message 4085; with no match nothing is sent.
        // Unregistering comes after the send.
        if(selectedAddressId == initialAddressId)
        {
            for(int i = 0;i<listView.getPendingCount();i++)
            {
                if(((DBAddress)listView.getItem(i)).addr_id == selectedAddressId)
                {
                    DTApplication.getInstance().getMessageCenter().sendMessage(4085, listView.getItem(i),null);
                    break;
                }
            }
        }
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}
