/*
 * Builds a remarks section: a grey 40dp title bar with the "备注" label above a white 57dp body. The
 * body is an editable field limited to 45 characters, or a read-only TextView when preset text is
 * passed in. getText returns what the user typed, or an empty string in the read-only case.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;

public class DBMyOrderExtraView extends LinearLayout{

    private EditText inputView;

    private RelativeLayout titleBar;

    /**
     * Null selects editable mode. Any non-null value, even an empty string, selects read-only
     * display.
     */
    private String presetText;

    public DBMyOrderExtraView(Context _context) {
        super(_context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.buildView();
    }

    public DBMyOrderExtraView(Context _context, String _presetText) {
        super(_context);
        this.setOrientation(LinearLayout.VERTICAL);
        presetText = _presetText;
        this.buildView();
    }

    private void buildView(){

        // The title is added first because LinearLayout stacks its children in the order they are
        // added.
        buildTitleBar();

        if(presetText == null){
            //留言输入
            inputView = new EditText(this.getContext());
            // Removes the EditText's default background; a plain colour is set a few lines below
            // instead.
            inputView.setBackgroundDrawable(null);
            LinearLayout.LayoutParams remarkViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(57f));
            this.addView(inputView,remarkViewLayoutParams);
            inputView.setHint("请留言(45个字以内)");
            // LengthFilter stops input at 45 characters, matching the hint, and trims longer
            // pasted text to fit.
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(45)});
            // Text starts at the top-left of the 57dp box instead of being centred vertically.
            inputView.setGravity(Gravity.TOP | Gravity.LEFT);
            inputView.setBackgroundColor(-1);
            inputView.setTextSize(13f);
            inputView.setTextColor(-13487566);
            inputView.setHintTextColor(-3355444);
            inputView.setPadding(DisplayUtil.dpToPx(10f), DisplayUtil.dpToPx(10f), DisplayUtil.dpToPx(10f), DisplayUtil.dpToPx(10f));
        }else{
            //预设值
            TextView text = new TextView(this.getContext());
            text.setBackgroundColor(-1);
            text.setTextColor(-13487566);
            LinearLayout.LayoutParams remarkViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(57f));
            this.addView(text, remarkViewLayoutParams);
            text.setText(presetText);
            text.setTextSize(13f);
            text.setPadding(DisplayUtil.dpToPx(10f), DisplayUtil.dpToPx(10f), DisplayUtil.dpToPx(10f), DisplayUtil.dpToPx(10f));
       }

    }

    public String getText(){
        // inputView exists only in editable mode, so read-only mode returns "" rather than the
        // preset text.
        if(inputView == null){
            return "";
        }else{
            return inputView.getText().toString();
        }
    }

    //标题
    private final int titleId = 1703937;
    public void buildTitleBar(){
        titleBar = new RelativeLayout(this.getContext());
        titleBar.setBackgroundColor(-723724);
        this.addView(titleBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40f)));
        titleBar.setId(titleId);

        TextView label = new TextView(this.getContext());
        label.setText("备注");
        label.setTextSize(14f);
        label.setTextColor(-13421773);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10f);
        titleBar.addView(label, layoutParams);

    }


}
