/*
 * Opens the user detail screen for a past publish row, passing that publish's lucky user info
 * under the luckuserinfo key.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.pastpublish.DBTaDetailsActivity;

class PastPublishItemClickListener implements View.OnClickListener {

    final PastPublishAdapter adapter;
    final int position;

    PastPublishItemClickListener(PastPublishAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DBTaDetailsActivity.class);
        // The entry is read from the adapter list when clicked, so it follows the list as it is
        // then.
        intent.putExtra("luckuserinfo", adapter.publishes.get(position).lucky_user_info);
        adapter.context.startActivity(intent);
    }
}
