/*
 * Screen that builds an address form from its launching intent and shows that form as its whole
 * content.
 */
package com.dorsarix.ydb.address;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;
import com.dorsarix.ydb.bean.DBAddress;

public class DBAddressCreateActivity extends DTActivity {

    private AddressFormView editView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a serialized address under "data", the form gets that address and
        // CreateTitleListener. Otherwise it gets the isReturn flag (false if absent) and
        // BackTitleListener. A missing recordId becomes 0 either way.
        if (this.getIntent().hasExtra("data")) {
            editView = new AddressFormView(this, (DBAddress) getIntent().getSerializableExtra("data"), getIntent().getIntExtra("recordId", 0), new CreateTitleListener(this));
        } else {
            editView = new AddressFormView(this, getIntent().getIntExtra("recordId", 0), getIntent().getBooleanExtra("isReturn", false), new BackTitleListener(this));
        }
        setContentView(editView);
    }

}
