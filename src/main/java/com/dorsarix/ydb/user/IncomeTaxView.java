/*
 * Builds in code a form screen in a RelativeLayout: a title bar, a name row, an ID-number row with
 * a divider above it, a tip text and a bottom submit button. Views are placed with BELOW rules
 * that point at the fixed ids set on earlier rows. A click on the submit button runs onClick,
 * which checks the name first and then the ID, and toasts the first problem found. Only when every
 * check passes does submit send both texts through ShopApi.updateIdentity, with a
 * SubmitResultCallback receiving the outcome.
 */
package com.dorsarix.ydb.user;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.IdCardUtil;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IncomeTaxView extends RelativeLayout implements View.OnClickListener {

    private DTTitleBar titleBar;
    /**
     * Ids 1, 2 and 3 must stay distinct, because the name row, the ID row, the divider and the tip
     * text find their place through RelativeLayout.BELOW rules that point at these values.
     */
    private int titleBarId = 1;
    private int nameRowId = 2;
    private int idRowId = 3;
    int type;
    Object data;
    private EditText nameEdit;
    EditText idEdit;
    private TextView submitButton;
    InputFilter chineseOnlyFilter = new AllowedCharsFilter(this);
    DTTitleBar.OnTitleBarClickListener titleBarListener;

    public IncomeTaxView(Context context, int type, Object data, DTTitleBar.OnTitleBarClickListener titleBarListener) {
        super(context);
        // Assigned before initViews runs, because addTitleBar passes this listener to the new
        // DTTitleBar and would otherwise hand it null.
        this.titleBarListener = titleBarListener;
        setBackgroundColor(0xfff4f4f4);
        this.type = type;
        this.data = data;
        initViews();
    }

    private void initViews() {
        addTitleBar();
        addNameRow();
        addIdRow();
        addTipText();
        addSubmitButton();
    }

    private void addTitleBar() {
        titleBar = new DTTitleBar(getContext(), titleBarListener);
        titleBar.setId(titleBarId);
        titleBar.showBackButton();
        titleBar.setTitle("个人偶然所得税", 0xff000000, Gravity.CENTER);
        this.addView(titleBar);
    }

    private void addNameRow() {
        LinearLayout nameRow = new LinearLayout(getContext());
        nameRow.setBackgroundColor(0xffffffff);
        nameRow.setId(nameRowId);
        // Each input row is 43dp tall and white against the grey page background; the 20dp top
        // margin leaves a gap below the title bar.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(43));
        params.addRule(RelativeLayout.BELOW, titleBarId);
        params.topMargin = DisplayUtil.dpToPx(20);
        addView(nameRow, params);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        addNameLabel(nameRow);
        addNameInput(nameRow);
    }

    private void addNameLabel(LinearLayout nameRow) {
        TextView nameLabel = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(20));
        params.leftMargin = DisplayUtil.dpToPx(10);
        nameLabel.setText("真实姓名:");
        nameLabel.setGravity(Gravity.CENTER_VERTICAL);
        nameLabel.setTextSize(13);
        nameLabel.setTextColor(0xff333333);
        nameRow.addView(nameLabel, params);
    }

    private void addNameInput(LinearLayout nameRow) {
        nameEdit = new EditText(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(20));
        params.leftMargin = DisplayUtil.dpToPx(5);
        nameEdit.setHintTextColor(0xffcccccc);
        nameEdit.setBackgroundDrawable(null);
        nameEdit.setHint(" 请输入真实姓名");
        nameEdit.setPadding(0, 0, 0, 0);
        nameEdit.setSingleLine();
        nameEdit.setTextSize(13);
        nameEdit.setGravity(Gravity.CENTER_VERTICAL);
        // setFilters replaces the EditText's whole filter array, so the NicknameLengthFilter with
        // limit 5 is the only filter on the name field.
        InputFilter lengthFilter = new NicknameLengthFilter(this, 5);
        InputFilter[] filters = new InputFilter[]{lengthFilter};
        nameEdit.setFilters(filters);
        nameRow.addView(nameEdit, params);
    }

    /**
     * Returns true when the char's Unicode block is any one of six: the three CJK ideograph blocks
     * (unified, compatibility, extension A), CJK symbols and punctuation, general punctuation, or
     * halfwidth and fullwidth forms. For example '中' is true and 'a' (Basic Latin) is false. It
     * takes a single char, so each half of a surrogate pair falls in a surrogate block and gives
     * false.
     */
    public static boolean isChineseChar(char c) {
        return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            // 根据UnicodeBlock方法判断中文标点符号
            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.GENERAL_PUNCTUATION
            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
            || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Removes every character that is not a digit, 'x' or 'X', so "11 01-0X" becomes "11010X". A
     * new Pattern is compiled on each call.
     */
    public static String normalizeIdNumber(String idNumber) {
        Pattern p = Pattern.compile("[^0-9xX]");
        Matcher m = p.matcher(idNumber);
        return m.replaceAll("").trim();
    }

    private void addIdRow() {
        TextView rowDivider = new TextView(getContext());
        // The divider is 0.5dp high, spans the full width and sits directly under the name row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5F));
        params.addRule(RelativeLayout.BELOW, nameRowId);
        rowDivider.setBackgroundColor(0xffe5e5e5);
        addView(rowDivider, params);
        LinearLayout idRow = new LinearLayout(getContext());
        idRow.setBackgroundColor(0xffffffff);
        idRow.setId(idRowId);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(43));
        params1.addRule(RelativeLayout.BELOW, nameRowId);
        // The ID row is also placed BELOW the name row, and its 0.5dp top margin leaves exactly
        // the strip where the divider shows through.
        params1.topMargin = DisplayUtil.dpToPx(0.5F);
        addView(idRow, params1);
        idRow.setGravity(Gravity.CENTER_VERTICAL);
        addIdLabel(idRow);
        addIdInput(idRow);
    }

    private void addIdLabel(LinearLayout idRow) {
        TextView idLabel = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(20));
        params.leftMargin = DisplayUtil.dpToPx(10);
        idLabel.setText("身份证号:");
        idLabel.setTextSize(13);
        idLabel.setGravity(Gravity.CENTER_VERTICAL);
        idLabel.setTextColor(0xff333333);
        idRow.addView(idLabel, params);
    }

    private void addIdInput(LinearLayout idRow) {
        idEdit = new EditText(getContext());
        // MATCH_PARENT width lets the ID input fill whatever the label leaves of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(20));
        params.leftMargin = DisplayUtil.dpToPx(5);
        idEdit.setHintTextColor(0xffcccccc);
        idEdit.setHint(" 请输入真实身份证号");
        idEdit.setPadding(0, 0, 0, 0);
        idEdit.setBackgroundDrawable(null);
        idEdit.setGravity(Gravity.CENTER_VERTICAL);
        // Caps the text at 18 characters. Because setFilters replaces the filter array, this is
        // the only InputFilter on the ID field; the SanitizingTextWatcher added below runs as a
        // separate listener.
        InputFilter f = new InputFilter.LengthFilter(18);
        idEdit.setFilters(new InputFilter[]{f});
        idEdit.setSingleLine();
        // The watcher receives this view and is called on every text change of the ID field.
        idEdit.addTextChangedListener(new SanitizingTextWatcher(this));
        idEdit.setTextSize(13);
        idEdit.setCursorVisible(true);
        idRow.addView(idEdit, params);
    }

    private void addTipText() {
        TextView tipText = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtil.dpToPx(10);
        params.leftMargin = DisplayUtil.dpToPx(10);
        params.topMargin = DisplayUtil.dpToPx(15);
        // The tip sits 15dp under the ID row with 10dp margins on both sides, so it wraps inside
        // the screen width.
        params.addRule(RelativeLayout.BELOW, idRowId);
        addView(tipText, params);
        tipText.setTextSize(11);
        tipText.setText("温馨提示:\n依据国家规定的《个人偶然所得税》政策，获奖者需提供收货人的真实身份信息。您的身份认证信息仅作纳税证明用途，星河优选将严格保密。\n(所需缴纳税费均由星河优选承担)");
    }

    private void addSubmitButton() {
        submitButton = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(49));
        // The 49dp submit bar is pinned to the bottom of the view and does not depend on the rows
        // above.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(submitButton, params);
        submitButton.setBackgroundColor(0xfff61d4b);
        submitButton.setText("确认提交");
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setTextColor(0xffffffff);
        submitButton.setOnClickListener(this);
    }

    /**
     * The checks run in a fixed order and stop at the first failure: empty name,
     * DisplayUtil.isChinese, name shorter than two characters, empty ID, then
     * IdCardUtil.isValidIdCard. For example, a one-character name that passes isChinese still
     * stops at the length check, because 1 < 2, and the ID is never looked at.
     */
    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtil.makeText(getContext(), "请输入真实姓名", 1).show();
        } else if(!DisplayUtil.isChinese(nameEdit.getText().toString())) {
            ToastUtil.makeText(getContext(), "请输入中文姓名", 1).show();
        } else if(nameEdit.getText().length() < 2) {
            ToastUtil.makeText(getContext(), "姓名最少为两位", 1).show();
        } else if(TextUtils.isEmpty(idEdit.getText().toString())) {
            ToastUtil.makeText(getContext(), "请输入身份证号码", 1).show();
        } else if(!IdCardUtil.isValidIdCard(idEdit.getText().toString())) {
            ToastUtil.makeText(getContext(), "请输入正确身份证号码", 1).show();
        } else {
            submit();
        }
    }

    /**
     * Does no checks of its own, and it is public, so a caller that skips onClick sends the raw
     * texts unchecked.
     */
    public void submit() {
        // Fetches the ShopApi instance from the application component.
        ShopApi api = YApplication.getInstance().getComponent(ShopApi.class);
        // Sends the name and ID texts exactly as they stand; SubmitResultCallback receives this
        // view, its context and 0.
        api.updateIdentity(nameEdit.getText().toString(), idEdit.getText().toString(), new SubmitResultCallback(this, getContext(), 0));
    }
}
