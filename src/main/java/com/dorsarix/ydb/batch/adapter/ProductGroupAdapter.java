/*
 * List adapter for selectable product groups in the batch-buy screen. It keeps two selection
 * lists, one for paid mode and one for free mode, and paidMode decides which one getSelectedGroups
 * and the row click listener use. update swaps in new groups and then appends to the active
 * selection: in paid mode every group, in free mode the given list. Callers therefore call
 * clearSelection first to avoid duplicates. Each bound row gets a ProductCheckListener that
 * changes the group's isChecked flag and these lists directly, and the checkbox state is drawn
 * from isChecked alone.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.view.DBProgress;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupAdapter extends BaseAdapter {

    private Context context;

    /**
     * This is the caller's list object, which update clears and refills in place, so the caller
     * sees the new contents too.
     */
    private List<DBProductGroup> groups;

    List<DBProductGroup> selectedPaid = new ArrayList<DBProductGroup>();

    List<DBProductGroup> selectedFree = new ArrayList<DBProductGroup>();

    /**
     * Package-visible so that ProductCheckListener can read it and choose which selection list to
     * change.
     */
    boolean paidMode;

    public ProductGroupAdapter(Context context, List<DBProductGroup> groups, boolean paidMode) {
        super();
        this.context = context;
        this.groups = groups;
        this.paidMode = paidMode;
    }

    public void update(List<DBProductGroup> groups, boolean paidMode, List<DBProductGroup> selected) {
        this.paidMode = paidMode;
        this.groups.clear();
        this.groups.addAll(groups);
        // Filling happens after the groups are replaced and the mode is set, because paid mode
        // copies from the new groups.
        fillSelection(selected);
        notifyDataSetChanged();
    }

    private void fillSelection(List<DBProductGroup> selected) {
        if (paidMode) {
            for (int i = 0; i < groups.size(); i++) {
                selectedPaid.add(groups.get(i));
            }
        } else {
            // In free mode selected must not be null, or size() throws NullPointerException.
            for (int i = 0; i < selected.size(); i++) {
                selectedFree.add(selected.get(i));
            }
        }
    }

    public List<DBProductGroup> getSelectedGroups() {
        // The live list is returned, not a copy, so clearSelection or a later click changes what
        // the caller holds.
        return paidMode ? selectedPaid : selectedFree;
    }


    @Override
    public int getCount() {
        return groups.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_list, null);
            holder.image = (DTImageView) convertView.findViewById(R.id.dt_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.total = (TextView) convertView.findViewById(R.id.tv_total);
            holder.overCount = (TextView) convertView.findViewById(R.id.tv_over_count);
            holder.progress = (DBProgress) convertView.findViewById(R.id.progress);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            // The tag is set only when the row is first inflated, so a recycled row keeps the
            // position it was created for.
            holder.checkBox.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DBProductGroup group = groups.get(position);
        holder.image.setURL(group.product_info.product_img);
        holder.name.setText(group.product_info.product_name);
        holder.progress.setProgress(group.current_count / (group.total_count / 100.0));
        holder.total.setText("总需" + group.total_count + "人次");
        SpannableString ss = new SpannableString("剩余" + (group.total_count - group.current_count));
        ss.setSpan(new ForegroundColorSpan(0xFF499DFB), 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.overCount.setText(ss);

        // A new listener is set on every bind, so a recycled row acts on the group now shown, not
        // the one it was built for.
        convertView.setOnClickListener(new ProductCheckListener(this, group, holder));
        if (paidMode) {
            holder.checkBox.setChecked(group.isChecked);
        } else {
            holder.checkBox.setChecked(group.isChecked);
        }
        return convertView;
    }

    /**
     * Only the lists are emptied; each group's isChecked flag is left as it was, and the boxes
     * keep showing it until the groups are updated.
     */
    public void clearSelection() {
        selectedPaid.clear();
        selectedFree.clear();
    }

    class ViewHolder {
        DTImageView image;
        TextView name;
        TextView total;
        TextView overCount;
        DBProgress progress;
        CheckBox checkBox;
    }
}
