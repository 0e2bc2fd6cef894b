/*
 * Row click handler for ProductGroupAdapter that toggles one group's selection. It flips the
 * group's isChecked flag, syncs the row's checkbox, and adds the group to or removes it from the
 * adapter's paid or free list, depending on the adapter's current mode. Then it broadcasts message
 * 65328 with that mode.
 */
package com.dorsarix.ydb.batch.adapter;

import android.view.View;

import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBProductGroup;

class ProductCheckListener implements View.OnClickListener {

    final DBProductGroup group;

    final ProductGroupAdapter.ViewHolder holder;

    final ProductGroupAdapter adapter;

    ProductCheckListener(ProductGroupAdapter adapter, DBProductGroup group, ProductGroupAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The group's own flag decides the direction, not the checkbox state, so the flag and the
        // adapter list must stay in step.
        if (group.isChecked) {
            group.isChecked = false;
            holder.checkBox.setChecked(group.isChecked);
            if (adapter.paidMode) {
                // remove drops only the first equal entry, so if the group was added twice one
                // copy stays selected.
                adapter.selectedPaid.remove(group);
            } else {
                adapter.selectedFree.remove(group);
            }
            // notify listeners that the selection has changed
            YApplication.instance.getMessageCenter().sendMessage(65328, adapter.paidMode, null);
        } else {
            group.isChecked = true;
            holder.checkBox.setChecked(group.isChecked);
            if (adapter.paidMode) {
                adapter.selectedPaid.add(group);
            } else {
                adapter.selectedFree.add(group);
            }
            // The same message goes out for both directions, so receivers must re-read the
            // selection rather than infer what changed.
            YApplication.instance.getMessageCenter().sendMessage(65328, adapter.paidMode, null);
        }
    }
}
