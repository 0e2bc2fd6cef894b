/*
 * Builds, entirely in code, one row of the address manager list: a name on the left and a phone on
 * the right of the top line, the address below them, a thin divider, an action row with a default
 * toggle, an edit button and a delete button, and a grey gap that separates this cell from the
 * next. initView creates the parts in order, and the getters hand out the views that callers must
 * fill or wire.
 */
package com.obvevik.market.address;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

public class MAddressManagerCellView extends RelativeLayout {
    /**
     * Fixed ids for the views that others anchor to; RelativeLayout rules look them up inside this
     * cell, so the three values must differ from each other.
     */
    private int nameId = 267386881;
    private int addrId = 267386882;
    private int deleteId = 267386883;
    private TextView name;
    private TextView phone;
    private TextView addr;
    private ImageView defaultIcon;
    private RelativeLayout deleteView;
    private RelativeLayout updateView;
    private RelativeLayout actionRow;

    /**
     * The whole view tree is built here, so every getter returns a non-null view as soon as
     * construction ends.
     */
    public MAddressManagerCellView(Context context) {
        super(context);
        this.setBackgroundColor(0xffffffff);
        this.initView();
    }

    /**
     * Getters expose the views built in initView so callers can fill text and attach listeners.
     */
    public ImageView getmDefaultIcon() {
        return defaultIcon;
    }

    public RelativeLayout getmUpdateView() {
        return updateView;
    }

    public RelativeLayout getmDeleteView() {
        return deleteView;
    }

    public TextView getmName() {
        return name;
    }

    public TextView getmPhone() {
        return phone;
    }

    public TextView getmAddr() {
        return addr;
    }

    private void initView() {
        createName();
        createPhone();
        createAddr();
        createActionRow();

    }

    private void createName() {
        name = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10f);
        layoutParams.topMargin = DisplayUtil.dpToPx(17f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(12f);
        // Text sizes here are in scaled pixels, the unit setTextSize(float) uses.
        name.setTextSize(14);
        name.setTextColor(0xff333333);
        name.setId(nameId);
        this.addView(name, layoutParams);
    }

    private void createPhone() {
        phone = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The phone sits 70 dp in from the right edge; it has no vertical rule, so with the same
        // 17 dp top margin as the name it shares the name's line.
        layoutParams.rightMargin = DisplayUtil.dpToPx(70f);
        layoutParams.topMargin = DisplayUtil.dpToPx(17f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(12f);
        phone.setTextSize(14);
        phone.setTextColor(0xff333333);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(phone, layoutParams);
    }

    private void createAddr() {
        addr = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtil.dpToPx(10f);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(10f);
        // Anchors below the name by id; RelativeLayout resolves anchors during measurement, so
        // setting addrId after addView still works.
        layoutParams.addRule(BELOW, nameId);
        this.addView(addr, layoutParams);
        addr.setId(addrId);
        addr.setTextSize(11);
        // Long addresses are cut off after two lines.
        addr.setMaxLines(2);
        addr.setTextColor(0xff999999);

        // A 0.5 dp light divider placed directly under the address.
        TextView divideView = new TextView(this.getContext());
        LayoutParams divideViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        divideViewParams.addRule(BELOW, addrId);
        divideView.setBackgroundColor(0xffeeeeee);
        this.addView(divideView, divideViewParams);
    }

    private void createActionRow() {
        actionRow = new RelativeLayout(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40f));
        // The 0.5 dp top margin pushes the 40 dp action row past the divider that also sits
        // directly below the address.
        layoutParams.topMargin = DisplayUtil.dpToPx(0.5f);
        layoutParams.addRule(BELOW, addrId);
        this.addView(actionRow, layoutParams);
        //line divide cell
        TextView divideView = new TextView(this.getContext());
        LayoutParams divideViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10f));
        divideViewParams.addRule(BELOW, addrId);
        // 40.5 dp is the 0.5 dp divider plus the 40 dp action row, so this 10 dp grey block starts
        // just under the row and separates consecutive cells.
        divideViewParams.topMargin = DisplayUtil.dpToPx(40.5f);
        this.addView(divideView, divideViewParams);
        divideView.setBackgroundColor(0xfff4f4f4);


        // These three children are added to actionRow rather than the cell, so actionRow must
        // exist before they are built.
        createDefaultIcon();
        createDeleteButton();
        createUpdateButton();
    }

    private void createDefaultIcon() {
        RelativeLayout layout = new RelativeLayout(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionRow.addView(layout, layoutParams);

        // No image is assigned here; callers reach this icon through getmDefaultIcon to set one.
        defaultIcon = new ImageView(this.getContext());
        LayoutParams layoutParams2 = new LayoutParams(DisplayUtil.dpToPx(20f), DisplayUtil.dpToPx(20f));
        layout.addView(defaultIcon, layoutParams2);


        TextView defaultLabel = new TextView(this.getContext());
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 25 dp left margin places the label past the 20 dp icon with 5 dp to spare; icon and
        // label share one wrapper layout.
        layoutParams3.leftMargin = DisplayUtil.dpToPx(25f);
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        defaultLabel.setText("设为默认地址");
        defaultLabel.setTextSize(12);
        defaultLabel.setTextColor(0xff333333);
        layout.addView(defaultLabel, layoutParams3);
    }

    private void createDeleteButton() {
        deleteView = new RelativeLayout(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DisplayUtil.dpToPx(10f);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The delete wrapper gets deleteId so the edit button can place itself to its left.
        deleteView.setId(deleteId);
        actionRow.addView(deleteView, layoutParams);


        ImageView deleteIcon = new ImageView(this.getContext());
        deleteIcon.setImageResource(R.mipmap.r_android_address_delete);
        LayoutParams layoutParams2 = new LayoutParams(DisplayUtil.dpToPx(20f), DisplayUtil.dpToPx(20f));
        deleteView.addView(deleteIcon, layoutParams2);

        TextView deleteLabel = new TextView(this.getContext());
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams3.leftMargin = DisplayUtil.dpToPx(25f);
        deleteLabel.setText("删除");
        deleteLabel.setTextSize(12);
        deleteLabel.setTextColor(0xff666666);
        deleteView.addView(deleteLabel, layoutParams3);
    }

    private void createUpdateButton() {
        updateView = new RelativeLayout(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placed left of the delete wrapper with a 40 dp gap, so edit and delete stay together at
        // the right end of the action row.
        layoutParams.addRule(LEFT_OF, deleteId);
        layoutParams.rightMargin = DisplayUtil.dpToPx(40f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionRow.addView(updateView, layoutParams);

        ImageView updateIcon = new ImageView(this.getContext());
        updateIcon.setImageResource(R.mipmap.r_android_address_edit);
        LayoutParams layoutParams2 = new LayoutParams(DisplayUtil.dpToPx(20f), DisplayUtil.dpToPx(20f));
        updateView.addView(updateIcon, layoutParams2);

        TextView updateLabel = new TextView(this.getContext());
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams3.leftMargin = DisplayUtil.dpToPx(25f);
        updateLabel.setText("编辑");
        updateLabel.setTextSize(12);
        updateLabel.setTextColor(0xff666666);
        updateView.addView(updateLabel, layoutParams3);
    }
}
