/*
 * Builds one row of an address list entirely in code. A name and a phone sit on the top line, with
 * up to two lines of address below, a tiled divider, and an action row holding a default-address
 * area, an edit area and a delete area, followed by a grey spacer band. The constructor creates
 * every child once through init. The getters hand out the inner views so callers can fill in text,
 * set the default icon image and attach click handlers; the cell itself sets no data and no
 * listeners.
 */
package com.dorsarix.ydb.address;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;

public class DBAddressManagerCellView extends RelativeLayout {

    /**
     * No image is set on this icon here, so it stays blank until a caller supplies one.
     */
    private ImageView defaultIcon;
    private RelativeLayout updateView;
    private RelativeLayout deleteView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addrView;
    private RelativeLayout actionRow;
    /**
     * Fixed ids that serve only as anchors for RelativeLayout rules. Every cell reuses the same
     * values, which works because a RelativeLayout resolves anchors among its own children only.
     */
    private int nameId = 0x0FF00001;
    private int addrId = 0x0FF00002;
    private int deleteId = 0x0FF00003;

    public DBAddressManagerCellView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        init();
    }

    public ImageView getmDefaultIcon() {
        return defaultIcon;
    }

    /**
     * The edit and delete getters return the whole containers, icon plus label, so a click handler
     * attached to them covers both.
     */
    public RelativeLayout getmUpdateView() {
        return updateView;
    }

    public RelativeLayout getmDeleteView() {
        return deleteView;
    }

    public TextView getmName() {
        return nameView;
    }

    public TextView getmPhone() {
        return phoneView;
    }

    public TextView getmAddr() {
        return addrView;
    }

    private void init() {
        initName();
        initPhone();
        initAddress();
        initActionRow();
    }

    /**
     * Puts the name at the top left. Its id is what the address line anchors BELOW.
     */
    private void initName() {
        nameView = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10.0f);
        layoutParams.topMargin = DisplayUtil.dpToPx(17.0f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(12.0f);
        nameView.setTextSize(14.0f);
        nameView.setTextColor(0xFF333333);
        nameView.setId(nameId);
        this.addView(nameView, layoutParams);
    }

    /**
     * Pins the phone to the right edge with the same 17 dp top and 12 dp bottom margins as the
     * name. Those shared margins keep both on one visual line without a rule tying them together.
     */
    private void initPhone() {

        phoneView = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtil.dpToPx(10.0f);
        layoutParams.topMargin = DisplayUtil.dpToPx(17.0f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(12.0f);
        phoneView.setTextSize(14.0f);
        phoneView.setTextColor(0xFF333333);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(phoneView, layoutParams);

    }

    /**
     * Adds the address below the name at full width, capped at two lines of 11 sp grey text.
     */
    private void initAddress() {

        addrView = new TextView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtil.dpToPx(10.0f);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10.0f);
        layoutParams.bottomMargin = DisplayUtil.dpToPx(10.0f);
        layoutParams.addRule(RelativeLayout.BELOW, nameId);
        this.addView(addrView, layoutParams);
        // Setting the id after addView still works, because RelativeLayout looks up BELOW anchors
        // when it measures, not when a child is added.
        addrView.setId(addrId);

        addrView.setTextSize(11.0f);
        addrView.setMaxLines(2);
        addrView.setTextColor(0xFF999999);

        ImageView line = new ImageView(this.getContext());
        // The divider is 0.5 dp tall and sits directly under the address. Its bitmap is tiled
        // horizontally, so a narrow image spans the full width.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        layoutParams.addRule(RelativeLayout.BELOW, addrId);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.r_android_address_line);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        bitmapDrawable.setDither(true);
        line.setBackgroundDrawable(bitmapDrawable);
        this.addView(line, layoutParams);

    }

    private void initActionRow() {
        actionRow = new RelativeLayout(this.getContext());
        // The action row is also anchored below the address, and its 0.5 dp top margin leaves
        // exactly the room the divider takes under the same anchor.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40.0f));
        layoutParams.topMargin = DisplayUtil.dpToPx(0.5f);
        layoutParams.addRule(RelativeLayout.BELOW, addrId);
        this.addView(actionRow, layoutParams);

        TextView lineBottom = new TextView(getContext());
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(10.0f));
        layoutParams.addRule(RelativeLayout.BELOW, addrId);
        // The spacer is pushed down 40.5 dp, which is the 0.5 dp divider plus the 40 dp action
        // row, so it starts where the row ends. Changing the row height or divider height requires
        // changing this margin too.
        layoutParams.topMargin = DisplayUtil.dpToPx(40.5f);
        this.addView(lineBottom, layoutParams);
        lineBottom.setBackgroundColor(0xFFF4F4F4);

        // Edit is placed LEFT_OF the delete area's id, so both end up right-aligned, with edit 40
        // dp to the left of delete.
        initDefaultButton();
        initDeleteButton();
        initEditButton();

    }

    private void initDefaultButton() {
        RelativeLayout defaultLayout = new RelativeLayout(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dpToPx(10.0f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionRow.addView(defaultLayout, layoutParams);

        defaultIcon = new ImageView(this.getContext());

        // The icon is 20 dp wide and the label starts 25 dp from the group's left, which leaves a
        // 5 dp gap. The delete and edit areas use the same pattern.
        layoutParams = new LayoutParams(DisplayUtil.dpToPx(20.0f), DisplayUtil.dpToPx(20.0f));
        defaultLayout.addView(defaultIcon, layoutParams);

        TextView text = new TextView(getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dpToPx(25.0f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        text.setText("设为默认地址");
        text.setTextSize(12.0f);
        text.setTextColor(0xFF333333);
        defaultLayout.addView(text, layoutParams);
    }

    private void initDeleteButton() {
        deleteView = new RelativeLayout(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DisplayUtil.dpToPx(10.0f);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // This id is the anchor the edit area uses to sit to its left.
        deleteView.setId(deleteId);
        actionRow.addView(deleteView, layoutParams);

        ImageView deleteImage = new ImageView(getContext());
        deleteImage.setImageResource(R.mipmap.r_android_address_delete);

        layoutParams = new LayoutParams(DisplayUtil.dpToPx(20.0f), DisplayUtil.dpToPx(20.0f));
        deleteView.addView(deleteImage, layoutParams);

        TextView deleteText = new TextView(this.getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DisplayUtil.dpToPx(25.0f);
        deleteText.setText("删除");
        deleteText.setTextSize(12.0f);
        deleteText.setTextColor(0xFF666666);
        deleteView.addView(deleteText, layoutParams);
    }

    private void initEditButton() {
        updateView = new RelativeLayout(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, deleteId);
        // The 40 dp right margin is the gap between the edit area and the delete area.
        layoutParams.rightMargin = DisplayUtil.dpToPx(40.0f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.actionRow.addView(updateView, layoutParams);

        ImageView editImage = new ImageView(getContext());
        editImage.setImageResource(R.mipmap.r_android_address_edit);
        layoutParams = new LayoutParams(DisplayUtil.dpToPx(20.0f), DisplayUtil.dpToPx(20.0f));
        updateView.addView(editImage, layoutParams);

        TextView editText = new TextView(this.getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DisplayUtil.dpToPx(25.0f);
        editText.setText("编辑");
        editText.setTextSize(12.0f);
        editText.setTextColor(0xFF666666);
        updateView.addView(editText, layoutParams);
    }

}
