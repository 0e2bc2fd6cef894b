/*
 * Read-only list adapter that shows the groups from a batch-buy result. Each row shows the product
 * image, the name, the total needed, a progress bar and the remaining count. Rows are recycled
 * through a ViewHolder kept in the view's tag, so views are looked up once per inflated row.
 */
package com.dorsarix.ydb.batch.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBBatchBuyList;
import com.dorsarix.ydb.view.DBProgress;

import java.util.List;

public class BatchBuyResultAdapter extends BaseAdapter {

    private Context context;

    /**
     * The list is kept by reference, so changes the caller makes appear after the next notify;
     * getCount reads its size directly.
     */
    private List<DBBatchBuyList> items;

    public BatchBuyResultAdapter(Context context, List<DBBatchBuyList> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are built straight from items inside getView, so no item or id is exposed through
        // these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the lookups run only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_batch_buy_result, null);
            holder = new ViewHolder();
            holder.image = (DTImageView) convertView.findViewById(R.id.dt_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.total = (TextView) convertView.findViewById(R.id.tv_total);
            holder.overCount = (TextView) convertView.findViewById(R.id.tv_over_count);
            holder.progress = (DBProgress) convertView.findViewById(R.id.progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DBBatchBuyList item = items.get(position);
        holder.image.setURL(item.group.product_info.product_img);
        holder.name.setText(item.group.product_info.product_name);
        // Progress is a percentage of the total; for example current 30 and total 200 give 30 /
        // 2.0 = 15.0. A total of 0 divides by 0.0, which gives Infinity or NaN rather than an
        // exception.
        holder.progress.setProgress(item.group.current_count / (item.group.total_count / 100.0));
        holder.total.setText("总需" + item.group.total_count + "人次");
        // For example total 200 and current 30 give "剩余170", and the span from index 2 to the end
        // colours only "170".
        SpannableString ss = new SpannableString("剩余" + (item.group.total_count - item.group.current_count));
        ss.setSpan(new ForegroundColorSpan(0xFF499DFB), 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.overCount.setText(ss);

        return convertView;
    }

    class ViewHolder {
        DTImageView image;
        TextView name;
        TextView total;
        TextView overCount;
        DBProgress progress;
    }
}
