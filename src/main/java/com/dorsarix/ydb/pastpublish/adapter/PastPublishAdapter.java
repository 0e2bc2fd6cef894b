/*
 * Shows past publish results as list rows, each with the issue number, reveal time and lucky
 * number, plus the winner's nickname, avatar, city, IP and buy count. getView fills a cached view
 * holder from the publishes list and attaches a listener per row. Tapping a row opens the user
 * detail screen for that winner. replaceData swaps in a new set of entries and redraws, and
 * PastPublishLoadCallback calls it after each load.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.PastPublish;

import java.util.List;

public class PastPublishAdapter extends BaseAdapter {

    Context context;
    /**
     * Every click listener reads entries from this list by position.
     */
    List<PastPublish> publishes;

    public PastPublishAdapter(Context context, List<PastPublish> publishes) {
        this.context = context;
        this.publishes = publishes;
    }

    /**
     * Clears this adapter's own list, copies the given entries into it and tells the list view to
     * redraw.
     */
    public void replaceData(List<PastPublish> publishes){
        this.publishes.clear();
        this.publishes.addAll(publishes);
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return publishes.size();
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

        PastPublishViewHolder holder;
        // Rows are inflated once and their child views are cached in a holder stored as the tag,
        // so reused rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_past_publish, null);
            holder = new PastPublishViewHolder();
            holder.term = (TextView) convertView.findViewById(R.id.tv_term);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.head = (DTImageView) convertView.findViewById(R.id.dt_head);
            holder.luck = (TextView) convertView.findViewById(R.id.tv_luck);
            holder.city = (TextView) convertView.findViewById(R.id.tv_city);
            holder.ip = (TextView) convertView.findViewById(R.id.tv_ip);
            holder.luckNumber = (TextView) convertView.findViewById(R.id.tv_luck_number);
            holder.joinCount = (TextView) convertView.findViewById(R.id.tv_join_count);
            convertView.setTag(holder);
        } else {
            holder = (PastPublishViewHolder) convertView.getTag();
        }
        holder.term.setText("期号：" + publishes.get(position).group_id);
        // publish_time is formatted with the year-month-day hour:minute:second pattern after a
        // fixed label.
        holder.time.setText("揭晓时间： " + DisplayUtil.formatDate(publishes.get(position).publish_time, "yyyy-MM-dd HH:mm:ss"));
        // The city view ends with the IP label; the address itself goes in the separate ip view
        // next to it.
        holder.city.setText(publishes.get(position).lucky_user_info.city + "    IP：");
        holder.luck.setText(publishes.get(position).lucky_user_info.nickname);
        holder.ip.setText(publishes.get(position).lucky_user_info.ip);
        // Numbers are joined with an empty string so setText gets text, not a resource id.
        holder.luckNumber.setText(publishes.get(position).lucky_num + "");
        holder.joinCount.setText(publishes.get(position).lucky_user_info.buy_num + "人次");
        // The circle setting is applied on every bind, so reused and new rows look the same.
        holder.head.setCircle(true);
        holder.head.setURL(publishes.get(position).lucky_user_info.avatar);
        // A new listener bound to the current position is attached each time, replacing the one a
        // reused row had.
        convertView.setOnClickListener(new PastPublishItemClickListener(this, position));
        return convertView;
    }

    class PastPublishViewHolder {
        TextView term; // 期数
        TextView time; // 揭晓时间
        DTImageView head; // 中奖人头像
        TextView luck; // 中奖者姓名
        TextView city; // 中奖者城市
        TextView ip; // 中奖者ip
        TextView luckNumber; // 幸运号码
        TextView joinCount; // 参与次数
    }

}
