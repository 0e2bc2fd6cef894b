/*
 * Receives one page of group-buy records for DBProductJoinListContentView, merges it into
 * buyerList, re-sorts and redisplays the whole list, then reports to the paging callback. On
 * failure it forwards the status and message and leaves the list and lastRank untouched.
 */
package com.dorsarix.ydb.productjoinlist;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBGroupBuyRecordList;

import java.util.Arrays;
import java.util.Collections;

class GroupBuyRecordCallback extends AsyncResult<DBGroupBuyRecordList> {

    final DBProductJoinListContentView contentView;
    final boolean reload;
    final AsyncResult callback;

    GroupBuyRecordCallback(DBProductJoinListContentView contentView, Object tag, int tagCode, boolean reload, AsyncResult callback) {
        super(tag, tagCode);
        this.contentView = contentView;
        this.reload = reload;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {

        if (success) {
            // reload is the append flag from loadRecords; when it is set, earlier pages are
            // dropped before merging.
            if (reload) {
                contentView.buyerList.clear();
            }
            DBGroupBuyRecordList records = getResult();
            try {
                // An empty page keeps the previous lastRank.
                if (records.records.length > 0)
                    contentView.lastRank = records.records[records.records.length - 1].rank;
            } catch (Exception e) {
                e.printStackTrace();
            }

            contentView.listView.clearPendingItems();
            contentView.buyerList.addAll(Arrays.asList(records.records));
            Collections.sort(contentView.buyerList);
            // The full sorted list is added after the pending items are cleared, so rows follow
            // DBGroupUserInfo's natural order across all pages rather than the order they arrived
            // in.
            contentView.listView.addItems(DBProductJoinListAdapter.class, contentView.buyerList);
            contentView.listView.refresh(3);
            // Reports true only when this page returned at least one record.
            if (callback != null)
                callback.succeed(records.records.length > 0);
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorMessage());
        }
    }
}
