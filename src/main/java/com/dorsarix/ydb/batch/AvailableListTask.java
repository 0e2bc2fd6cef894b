/*
 * Handles the result of a request for product groups that qualify for a batch buy, and refreshes
 * the batch-buy activity's list, product count and amount-due text. In select-all mode it marks
 * every returned group checked and shows the server's payable amount divided by 100. Otherwise it
 * keeps the adapter's current selection by matching group ids against the fresh list, and it asks
 * the activity to total the matched groups. The loading dialog is dismissed on both success and
 * failure. The adapter's selection is always cleared before update, because update appends to it
 * rather than replacing it.
 */
package com.dorsarix.ydb.batch;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAvailableList;
import com.dorsarix.ydb.bean.DBProductGroup;

import java.util.ArrayList;
import java.util.List;

class AvailableListTask extends AsyncResult<DBAvailableList> {

    final boolean selectAll;

    final DBBatchBuyActivity activity;

    AvailableListTask(DBBatchBuyActivity activity, Object session, int sn, boolean selectAll) {
        super(session, sn);
        this.activity = activity;
        this.selectAll = selectAll;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            activity.loadingDialog.dismiss();
            if (selectAll) {
                // Each returned group is flagged checked so that getView shows its box ticked; the
                // same objects go into memList.
                List<DBProductGroup> list = getResult().list;
                List<DBProductGroup> memList = new ArrayList<DBProductGroup>();
                for (DBProductGroup mem : list) {
                    mem.isChecked = true;
                    memList.add(mem);
                }
                // In paid mode the adapter adds every group to its paid selection and never reads
                // the selected list, so passing null is allowed here. The old selection is cleared
                // first, as below, so a reload after a failed buy does not hold each group twice.
                activity.adapter.clearSelection();
                activity.adapter.update(memList, selectAll, null);
                activity.totalProductView.setText("共有 " + memList.size() + " 个商品符合条件");
                SpannableString ss = new SpannableString("实付：" + getResult().payables / 100 + "夺宝币");
                // The colour span starts at index 3, just after the three-character prefix, and
                // covers only the number; for example payables 2500 gives "25", so the span is 3
                // to 5.
                ss.setSpan(new ForegroundColorSpan(0xFFF61D4B), 3, (getResult().payables / 100 + "").length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.valueView.setText(ss);
            } else {
                activity.calcLayout.setVisibility(View.GONE);
                activity.confirmLayout.setVisibility(View.VISIBLE);

                DBAvailableList resList = getResult();
                activity.totalProductView.setText("共有 " + resList.list.size() + " 个商品符合条件");

                // This is the adapter's live selection list, which clearSelection empties further
                // down, so the ids are copied out first.
                List<DBProductGroup> itemList = activity.adapter.getSelectedGroups();
                List<Integer> idList = new ArrayList<Integer>();
                List<DBProductGroup> finalBuyList = new ArrayList<DBProductGroup>();
                List<DBProductGroup> outList = new ArrayList<DBProductGroup>();
                for (int i = 0; i < itemList.size(); i++) {
                    idList.add(itemList.get(i).group_id);
                }
                for (DBProductGroup mem : resList.list) {
                    // Matching by group_id rather than by object lets a selection made on earlier
                    // objects carry over to the groups in this response.
                    if (idList.contains(mem.group_id)) {
                        mem.isChecked = true;
                        finalBuyList.add(mem);
                    } else {
                        mem.isChecked = false;
                    }
                    // Every returned group stays in the displayed list; only the matched ones also
                    // go into finalBuyList.
                    outList.add(mem);
                }
                // The amount due is computed from the matched groups only, so unselected rows add
                // nothing to it.
                int total = activity.calculateTotal(finalBuyList);
                SpannableString ss1 = new SpannableString("实付：" + total + "夺宝币");
                ss1.setSpan(new ForegroundColorSpan(0xFFF61D4B), 3, ("" + total).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.valueView.setText(ss1);
                activity.adapter.clearSelection();
                activity.adapter.update(outList, selectAll, finalBuyList);
            }
        } else {
            // On failure the dialog is only closed, and the list and texts keep their earlier
            // contents.
            activity.loadingDialog.dismiss();
        }
    }
}
