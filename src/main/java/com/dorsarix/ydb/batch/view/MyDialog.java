/*
 * Dialog that shows the tip_dialog layout, where tapping tv_go_buy dismisses it through
 * GoBuyClickListener. The layout is set in onCreate, so its views exist only once the dialog is
 * first shown.
 */
package com.dorsarix.ydb.batch.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorsarix.shop.R;

public class MyDialog extends Dialog {

    private Context context;


    /**
     * This constructor leaves context null; only the themed constructor stores it.
     */
    public MyDialog(Context context) {
        super(context);
    }

    public MyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_dialog);

        // findViewById can find this view only because setContentView has already run just above.
        TextView goBuy = (TextView) findViewById(R.id.tv_go_buy);
        goBuy.setOnClickListener(new GoBuyClickListener(this));

    }

}
