/*
 * Launches a screen whose whole content is an IncomeTaxView, forwarding an integer type and a
 * payload object through the intent. The payload is cast to Serializable, so start throws
 * ClassCastException for an object that does not implement it; type reads as 0 when missing.
 */
package com.dorsarix.ydb.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarario.android.core.DTActivity;

import java.io.Serializable;

public class DBPersonalIncomeTaxActivity extends DTActivity {
	public static void start(Context context, Object data, int type) {
		Intent intent = new Intent(context, DBPersonalIncomeTaxActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("data", (Serializable) data);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IncomeTaxView layout = new IncomeTaxView(this,getIntent().getIntExtra("type", 0)
				,getIntent().getSerializableExtra("data"), new TitleBarListener(this));
		setContentView(layout);
	}

}
