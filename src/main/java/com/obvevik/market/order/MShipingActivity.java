/*
 * Activity shell that only runs the base DTActivity creation; it sets no layout and has no views.
 */
package com.obvevik.market.order;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;

/**
 *
 * 已发货
 *
 */
public class MShipingActivity extends DTActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
