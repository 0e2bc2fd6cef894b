/*
 * About screen: shows the app version after a fixed product label, and opens the server page in
 * DBWebViewActivity when the server row is tapped. The activity is both the title bar listener and
 * the click listener, so each handler switches on which button or view fired.
 */
package com.dorsarix.ydb.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.webview.DBWebViewActivity;

public class DBAboutActivity extends DTActivity implements View.OnClickListener, DTTitleBar.OnTitleBarClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    private void initViews() {
        initTitleBar();
        showVersion();
    }

    /**
     * Besides the title bar, this also wires the server row, so onClick only receives clicks from
     * rl_server.
     */
    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar) findViewById(R.id.title_about);
        titleBar.setTitle("关于", Color.BLACK, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
        RelativeLayout serverLayout = (RelativeLayout) findViewById(R.id.rl_server);
        serverLayout.setOnClickListener(this);
    }

    private void showVersion() {
        TextView versionText = (TextView) findViewById(R.id.tv_version);
        // The label is built from the version name held by the YApplication instance and replaces
        // whatever text the layout sets.
        versionText.setText("百发夺宝 " + YApplication.getInstance().getVersionName());
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition which) {
        // Only the back button (LEFT_FIRST) is handled; any other title bar position is ignored.
        switch (which) {
            case LEFT_FIRST:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_server: {
                Intent intent = new Intent(this, DBWebViewActivity.class);
                // DBWebViewActivity receives the page address under the "url" extra key.
                intent.putExtra("url", AppConstants.serverUrl);
                startActivity(intent);
                break;
            }
        }
    }

}
