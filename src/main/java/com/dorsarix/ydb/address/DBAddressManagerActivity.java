/*
 * Screen that shows the address list view, wired to a title bar listener created for this
 * activity.
 */
package com.dorsarix.ydb.address;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;

public class DBAddressManagerActivity extends DTActivity {

    private AddressManagerView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new AddressManagerView(this, new TitleBarListener(this));
        setContentView(contentView);
    }

    @Override
    protected void onResume() {
        // The list reloads every time the screen returns to the foreground, not only when it is
        // first created.
        contentView.refresh();
        super.onResume();
    }

}
