/*
 * Handles the join button in the empty in-progress list built by DoingEmptyViewHandler; a click
 * posts an application message with null arguments.
 */
package com.dorsarix.ydb.UserJoin;

import android.view.View;

import com.dorsarix.shop.YApplication;

class DoingJoinNowClickListener implements View.OnClickListener {

    final DoingEmptyViewHandler owner;

    DoingJoinNowClickListener(DoingEmptyViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // hand message 65300 to the application
        YApplication.instance.sendMessage(65300, null, null);
    }
}
