/*
 * Two-button dialog whose layout and button handlers are set up in onCreate. Cancel only dismisses
 * it, while OK reports Choice.OK to the listener, if one was given, and then dismisses it.
 */
package com.obvevik.market.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorsarix.shop.R;

public class MyDialog extends Dialog {

    private Context context;

    /**
     * Package-private so OkClickListener can reach it. It stays null when the one-argument
     * constructor is used, and OK then only dismisses.
     */
    OnChoiceListener listener;

    public enum Choice {
        OK, CANCLE
    }

    public interface OnChoiceListener {

        void onChoice(Choice choice);
    }

    public MyDialog(Context context) {

        super(context);
        this.context = context;
    }

    public MyDialog(Context context, int theme, OnChoiceListener listener) {

        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tag_dialog);
        // The buttons can only be looked up after setContentView, because they come from that
        // layout.
        TextView cancelButton = (TextView) this.findViewById(R.id.dialog_button_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        TextView okButton = (TextView) this.findViewById(R.id.dialog_button_ok);
        okButton.setOnClickListener(new OkClickListener(this));
    }
}
