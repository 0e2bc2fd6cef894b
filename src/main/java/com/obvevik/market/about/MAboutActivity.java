/*
 * Shows an about screen with a title bar whose back button closes it, a version line built from
 * the application's version name, and a tappable row that opens a web view activity on a protocol
 * page.
 */
package com.obvevik.market.about;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.webview.DBWebViewActivity;

public class MAboutActivity extends DTActivity implements
		View.OnClickListener, DTTitleBar.OnTitleBarClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mabout);
		initView();
	}

	private void initView() {
		setupTitleBar();
		showVersion();
	}

	private void setupTitleBar() {
		DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title_about);
		titleBar.setTitle("关于", Color.BLACK, Gravity.CENTER);
		titleBar.setOnTitleBarClick(this);
		titleBar.showBackButton();
		
		RelativeLayout rlServer = (RelativeLayout) findViewById(R.id.rl_server);
		rlServer.setOnClickListener(this);
	}

	private void showVersion() {
		TextView tvNum = (TextView) findViewById(R.id.tv_version);
		// The version name is read from the application singleton once, at creation, and is not
		// updated afterwards.
		tvNum.setText("示例商城 " + YApplication.getInstance().getVersionName());
	}

	/**
	 * Only the first left title button reacts; it finishes the activity, matching the back button
	 * shown in setupTitleBar.
	 */
	@Override
	public void onTitleBarClick(DTTitleBar.ButtonPosition item) {
		switch (item) {
		case LEFT_FIRST:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_server:
			// The page address travels to the web view activity in the "url" extra.
			Intent u = new Intent(this,DBWebViewActivity.class);
			u.putExtra("url", "https://www.appmarket.example/views/protocol.html");
			startActivity(u);
			break;
		default:
			break;
		}
	}
}
