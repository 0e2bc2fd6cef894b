/*
 * Builds, entirely in code, one row of the order address picker: a selection icon on the left,
 * then a content row holding the default tag, name, phone and address, an edit icon pinned to the
 * right, and a thin divider under the whole row. The content row anchors to the icon by id, and
 * the getters return the views that AddressListAdapter stores in its holder and binds.
 */
package com.obvevik.market.address;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

public class MOrderChooseAddrCellView extends RelativeLayout {
    /**
     * Ids used as RelativeLayout anchors inside this cell; lookups stay within the cell, so the
     * five values only need to differ from each other.
     */
    private int nameId = 267386881;
    private int addrId = 267386882;
    private int selectIconId = 267386883;
    private int defaultTagId = 267386884;
    private int contentId = 267386885;
    private TextView name;
    private TextView phone;
    private TextView addr;
    private ImageView selectIcon;
    private ImageView modifyIcon;
    private TextView defaultTag;
    private RelativeLayout contentView;

    public MOrderChooseAddrCellView(Context context) {
        super(context);
        this.setBackgroundColor(0xffffffff);
        this.initView();
    }

    /**
     * Getters return the views created in initView; AddressListAdapter reads them once in
     * createView.
     */
    public ImageView getmSelectView() {
        return selectIcon;
    }

    public ImageView getmModifyImg() {
        return modifyIcon;
    }

    public TextView getmDefaultView() {
        return defaultTag;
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
        createSelectIcon();
        createContent();
    }

    private void createSelectIcon() {
        selectIcon = new ImageView(this.getContext());
        // The icon column is 11.5 + 20 + 11.5 = 43 dp wide, and the content row starts right after
        // it.
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dpToPx(20f), DisplayUtil.dpToPx(20f));
        layoutParams.leftMargin = DisplayUtil.dpToPx(11.5f);
        layoutParams.rightMargin = DisplayUtil.dpToPx(11.5f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(selectIcon, layoutParams);
        selectIcon.setId(selectIconId);
    }

    public RelativeLayout getmContentView() {
        return contentView;
    }

    private void createContent() {
        RelativeLayout contentRow = new RelativeLayout(this.getContext());
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RIGHT_OF, selectIconId);
        this.addView(contentRow, contentLayoutParams);

        RelativeLayout modifyImgView = new RelativeLayout(this.getContext());
        // The edit wrapper spans the row's full height at the right edge and centres its icon.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentRow.addView(modifyImgView, layoutParams);
        modifyImgView.setGravity(Gravity.CENTER);


        modifyIcon = new ImageView(this.getContext());
        // 16 dp on both sides of the 20 dp icon make the edit box 52 dp wide, which the 53 dp
        // right margin of contentView below leaves free.
        LayoutParams layoutParams2 = new LayoutParams(DisplayUtil.dpToPx(20f), DisplayUtil.dpToPx(20f));
        layoutParams2.leftMargin = DisplayUtil.dpToPx(16f);
        layoutParams2.rightMargin = DisplayUtil.dpToPx(16f);
        layoutParams2.topMargin = DisplayUtil.dpToPx(15f);
        layoutParams2.bottomMargin = DisplayUtil.dpToPx(15f);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        modifyImgView.addView(modifyIcon, layoutParams2);
        modifyIcon.setImageResource(R.mipmap.r_android_dianshang_xiugaixxhdpi);

        contentView = new RelativeLayout(this.getContext());
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.rightMargin = DisplayUtil.dpToPx(53f);
        contentRow.addView(contentView, layoutParams3);
        // The id goes on contentRow, not contentView, so the divider anchored to contentId falls
        // under the whole row, edit box included.
        contentRow.setId(contentId);


        // The tag must be created before the name, because createName looks it up by id and would
        // get null otherwise.
        createDefaultTag();
        createName();
        createPhone();
        createAddr();
    }

    private void createDefaultTag() {
        defaultTag = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dpToPx(5f);
        layoutParams.topMargin = DisplayUtil.dpToPx(17f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(12f);
        layoutParams.rightMargin = DisplayUtil.dpToPx(5f);
        contentView.addView(defaultTag, layoutParams);
        defaultTag.setId(defaultTagId);
        defaultTag.setText("默认");
        defaultTag.setPadding(DisplayUtil.dpToPx(5f), 0, DisplayUtil.dpToPx(5f), 0);
        defaultTag.setTextSize(12);
        // Both gradient stops share one color, so the tag gets a solid fill with 2 dp rounded
        // corners.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffffb729, 0xffffb729});
        shape.setCornerRadius(DisplayUtil.dpToPx(2f));
        defaultTag.setBackgroundDrawable(shape);
        defaultTag.setTextColor(0xffffffff);
        defaultTag.setPadding(DisplayUtil.dpToPx(3f), 0, DisplayUtil.dpToPx(3f), 0);
    }

    private void createName() {
        name = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtil.dpToPx(17f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(12f);
        layoutParams.leftMargin = DisplayUtil.dpToPx(5f);
        // The 100 dp right margin reserves room for the right-aligned phone; longer names are cut
        // to one line ending in an ellipsis.
        layoutParams.rightMargin = DisplayUtil.dpToPx(100f);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setSingleLine();
        // Checked once at construction, when the freshly made tag is still visible, so the name is
        // always anchored right of it; later visibility changes made while binding do not rerun
        // this check.
        if (this.findViewById(defaultTagId).getVisibility() == View.VISIBLE) {
            layoutParams.addRule(RIGHT_OF, defaultTagId);
        }
        name.setId(nameId);
        name.setTextColor(0xff333333);
        name.setTextSize(14);
        contentView.addView(name, layoutParams);
    }

    private void createPhone() {
        phone = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dpToPx(94f);
        layoutParams.topMargin = DisplayUtil.dpToPx(17f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(12f);
        // The phone sits at the right on the name's line through the same 17 dp top margin, and
        // its 94 dp left margin limits how far left it can extend.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phone.setTextColor(0xff333333);
        phone.setTextSize(14);
        contentView.addView(phone, layoutParams);
    }

    private void createAddr() {
        addr = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtil.dpToPx(5f);
        layoutParams.leftMargin = DisplayUtil.dpToPx(5f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(17f);
        // Below the name, up to two lines of 11 sp text; the 17 dp bottom margin sets the space
        // under the content.
        layoutParams.addRule(BELOW, nameId);
        contentView.addView(addr, layoutParams);
        addr.setMaxLines(2);
        addr.setTextSize(11);
        addr.setId(addrId);

        TextView divideView = new TextView(this.getContext());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        layoutParams2.addRule(BELOW, contentId);
        divideView.setBackgroundColor(0xffe5e5e5);
        this.addView(divideView, layoutParams2);
    }
}
