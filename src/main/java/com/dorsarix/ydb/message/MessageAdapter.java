/*
 * ListView adapter that renders DBMessage rows: a time, the content, and an unread marker whose
 * visibility and text colour follow isRead. Rows use the ViewHolder pattern. Each bound row gets a
 * MessageClickListener that routes the message's ovalue through the shared DeepLinkRouter. The
 * held list changes only through updateMessages, which replaces its contents and notifies the
 * view.
 */
package com.dorsarix.ydb.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.shop.DeepLinkRouter;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Replaced in place by updateMessages, so getCount and getView always read the same list
     * object.
     */
    private List<DBMessage> messages;
    Context context;
    /**
     * Shared by every MessageClickListener this adapter creates.
     */
    DeepLinkRouter helper;

    public MessageAdapter(List<DBMessage> messages, Context context) {
        this.messages = messages;
        this.context = context;
        this.helper = new DeepLinkRouter();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row inflates item_message and caches its three views in a ViewHolder tag; a
        // recycled row reuses that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_message);
            holder.unreadView = (ImageView) convertView.findViewById(R.id.unread_message);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the entry is null, the row is returned as is, so a recycled view keeps what it last
        // showed.
        DBMessage message = messages.get(position);
        if (message != null) {
            // create_time is given to Date as milliseconds since the epoch; the pattern prints
            // year, month and day, a tab, then 24-hour time.
            holder.timeView.setText(new SimpleDateFormat("yyyy年MM月dd日\tHH:mm").format(new Date(message.create_time)));
            holder.contentView.setText(message.content);
            // isRead == 0 marks a message that has already been read
            if (message.isRead == 0) {
                // Read rows hide the marker and use grey text; unread rows show it with near-black
                // text.
                holder.unreadView.setVisibility(View.GONE);
                holder.contentView.setTextColor(0xff909090);
            } else {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.contentView.setTextColor(0xff222222);
            }
            // A new listener on every bind keeps a recycled row from opening the link of the
            // message it showed before.
            convertView.setOnClickListener(new MessageClickListener(this,message));
        }

        return convertView;
    }

    public void updateMessages(List<DBMessage> messages) {
        // Copying rather than keeping the passed list means the view changes only when this method
        // is called again.
        this.messages.clear();
        this.messages.addAll(messages);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView timeView;
        ImageView unreadView;
        TextView contentView;
    }
}
