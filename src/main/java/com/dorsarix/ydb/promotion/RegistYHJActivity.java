/*
 * Shows a pop-up promotion image, passed in the "popwindow" extra, as a square as wide as the
 * screen. A tap on the background, the image or the cancel button closes it; a tap on the image
 * first opens the pop-up's ovalue link through DeepLinkRouter.
 */
package com.dorsarix.ydb.promotion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.DeepLinkRouter;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBPopWindow;

public class RegistYHJActivity extends DTActivity implements View.OnClickListener {

    private DTImageView image;
    private ImageView cancelButton;
    private RelativeLayout rootLayout;

    private DBPopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_yhj);

        Intent intent = getIntent();
        if (intent != null) {
            // initViews reads popWindow.image_url, so the extra must be present.
            popWindow = (DBPopWindow) intent.getSerializableExtra("popwindow");
        }

        initViews();
    }

    private void initViews() {

        rootLayout = (RelativeLayout) findViewById(R.id.activity_regist_yhj);
        image = (DTImageView) findViewById(R.id.dt_image);
        cancelButton = (ImageView) findViewById(R.id.cancle);

        int wh = DisplayUtil.getScreenWidth(this) ;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wh, wh );
        image.setLayoutParams(layoutParams);
        image.setURL(popWindow.image_url);

        rootLayout.setOnClickListener(this);
        image.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Reached on every click; the layout is made transparent and emptied before the activity
     * finishes.
     */
    public void dismiss() {
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.removeAllViews();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the image has its own case; the root and the cancel button go straight to dismiss.
        switch(v.getId()) {
            case R.id.dt_image:


                DeepLinkRouter router = new DeepLinkRouter();
                router.openLink(this,popWindow.ovalue);
                break;
        }
        dismiss();
    }
}
