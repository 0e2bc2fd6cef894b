/*
 * Hosts an AddressManagerView and refreshes it in every onResume, so the list reloads on first
 * display and again whenever the user returns from another screen.
 */
package com.obvevik.market.address;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;

public class MAddressManagerActivity extends DTActivity {
    private AddressManagerView managerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        managerView = new AddressManagerView(this, new ManagerActivityTitleListener(this));
        setContentView(managerView);
    }

	@Override
	protected void onResume() {
		managerView.refresh();
		super.onResume();
	}
}
