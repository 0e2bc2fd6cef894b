/*
 * Hosts an AddressEditView as its whole content, choosing the constructor by intent extras.
 */
package com.obvevik.market.address;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;
import com.dorsarix.ydb.bean.DBAddress;

public class MAddressCreateActivity extends DTActivity {
    private AddressEditView createView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "data" extra carries an existing DBAddress to edit; without it a blank form is built
        // that also reads the isReturn flag, and recordId defaults to 0 either way.
        if (getIntent().hasExtra("data")) {
            createView = new AddressEditView(this, (DBAddress) getIntent().getSerializableExtra("data"), getIntent().getIntExtra("recordId", 0),new AddressCreateTitleListener(this));
        } else {
            createView = new AddressEditView(this,getIntent().getIntExtra("recordId", 0),getIntent().getBooleanExtra("isReturn", false),new CreateActivityTitleListener(this));
        }
        setContentView(createView);
    }
}
