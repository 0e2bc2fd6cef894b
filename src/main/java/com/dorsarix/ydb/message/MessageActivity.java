/*
 * Screen listing the signed-in user's messages. At creation it shows MessageManager's cached list.
 * It redraws whenever message 65298 arrives, which NotifyMessagesCallback sends after each reload
 * from the database. Leaving the screen asks the manager to mark everything read.
 */
package com.dorsarix.ydb.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {
    private DTTitleBar titleBar;
    private PullToRefreshListView listView;
    private MessageAdapter adapter;
    private MessageManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        manager = getComponent(MessageManager.class);
        // 65298 is the pid NotifyMessagesCallback broadcasts once the cache has been reloaded.
        YApplication.getInstance().getMessageCenter().register(this, 65298);
        initViews();
        initList();
    }

    public void initViews() {
        titleBar = (DTTitleBar) findViewById(R.id.title_message);
        titleBar.setTitle("消息中心", Color.BLACK, Gravity.CENTER);
        titleBar.showBackButton();
        titleBar.setOnTitleBarClick(this);
        listView = (PullToRefreshListView) findViewById(R.id.list_messgae);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_message, null);
        listView.setEmptyView(emptyView);
    }

    public void initList() {
        // The adapter owns this list and updateMessages copies into it, rather than handing the
        // manager's cache to the ListView.
        List<DBMessage> messages = new ArrayList<>();
        adapter = new MessageAdapter(messages, this);
        listView.setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setDivider(null);
        // Shows whatever is cached right now, possibly nothing; later loads arrive through
        // onMessage.
        adapter.updateMessages(manager.getMessages());
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition e) {
        switch (e) {
            case LEFT_FIRST: {
                this.finish();
                break;
            }
        }
    }

    @Override
    public void onMessage(int pid, Object data) {
        super.onMessage(pid, data);
        switch (pid) {
            // Re-copies the whole cache each time instead of merging changes.
            case 65298:
                adapter.updateMessages(manager.getMessages());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Schedules both the local isread update and the server-side mark; the latter is followed
        // by a one-off reload without polling.
        manager.markAllAsRead();
        super.onDestroy();
    }
}
