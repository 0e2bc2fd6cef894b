/*
 * Shows the message tab as a fixed layout under a black title bar of size 17; it loads no data and
 * handles no clicks.
 */
package com.obvevik.market.index.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;

/**
 * 消息列表
 */
public class MMessageView extends RelativeLayout {

    public MMessageView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_tag_no_msg, this);
        initTitleBar();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        DTTitleBar title = (DTTitleBar) findViewById(R.id.title);
        title.setTitle("消息中心", 0xFF000000, 17);
    }
}
