/*
 * Click handler for one message row: it opens the message's ovalue through the adapter's shared
 * DeepLinkRouter, using the adapter's context.
 */
package com.dorsarix.ydb.message;

import android.view.View;

import com.dorsarix.ydb.bean.DBMessage;

class MessageClickListener implements View.OnClickListener{

    final MessageAdapter adapter;
    /**
     * Fixed at bind time, so each instance opens the message it was bound with.
     */
    final DBMessage message;

    MessageClickListener(MessageAdapter adapter,DBMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.openLink(adapter.context,message.ovalue);
    }
}
