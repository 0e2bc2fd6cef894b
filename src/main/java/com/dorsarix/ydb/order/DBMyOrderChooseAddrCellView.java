/*
 * Builds one row of an address picker in code. A 20dp select icon sits at the left. To its right
 * is a content block with a default tag, name, phone and up to two lines of address, plus an edit
 * icon at the far right. A thin separator runs under the row. The row holds no data itself;
 * callers fill and style the subviews through the getters. init runs the builders in a fixed
 * order, because later pieces anchor to the ids of earlier ones.
 */
package com.dorsarix.ydb.order;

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

public class DBMyOrderChooseAddrCellView extends RelativeLayout {
	
	private TextView nameView;
	private RelativeLayout contentView;
	private TextView addrView;
	private TextView defaultView;
	private ImageView selectView;
	private ImageView modifyView;
	public DBMyOrderChooseAddrCellView(Context context) {
		super(context);
		this.setBackgroundColor(-1);
		this.init();
	}
	/**
	 * These getters return the live subviews, so a caller setting text, images or visibility
	 * changes what this row draws.
	 */
	public ImageView getmSelectView() {
		return selectView;
	}
	public ImageView getmModifyImg(){
		return modifyView;
	}
	public TextView getmDefaultView() {
		return defaultView;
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
	private TextView phoneView;
	
	/**
	 * Hand-set ids used as RelativeLayout anchors: selectId for the content block, defaultId and
	 * nameId inside contentView, and layoutId for the separator.
	 */
	private int nameId = 267386881;
	private int addrId = 267386882;
	private int selectId = 267386883;
	private int defaultId = 267386884;
	private int layoutId = 267386885;
	
	/**
	 * The icon comes first because buildContent places its block RIGHT_OF selectId.
	 */
	private void init(){
		
		//选中
		this.buildSelectIcon();
		
		//内容
		this.buildContent();
		
	}
	
	//选中
	private void buildSelectIcon(){
		// No image is set here; the caller supplies one through getmSelectView.
		selectView = new ImageView(this.getContext());
		RelativeLayout.LayoutParams selectViewLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(20f), DisplayUtil.dpToPx(20f));
		selectViewLayoutParams.leftMargin = DisplayUtil.dpToPx(11.5f);
		selectViewLayoutParams.rightMargin = DisplayUtil.dpToPx(11.5f);
		selectViewLayoutParams.addRule(CENTER_VERTICAL);
		this.addView(selectView, selectViewLayoutParams);
		selectView.setId(selectId);
		
		
	}
	public RelativeLayout getmContentView() {
		return contentView;
	}

	private void buildContent(){
		RelativeLayout layout = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutparams.addRule(RelativeLayout.RIGHT_OF,selectId);
		this.addView(layout, layoutparams);
		
		//修改背景
		RelativeLayout editLayout = new RelativeLayout(this.getContext());
		// The edit column fills the block's height and centres its icon.
		RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		editLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editLayoutParams.addRule(CENTER_VERTICAL);
		layout.addView(editLayout, editLayoutParams);
		editLayout.setGravity(Gravity.CENTER);
		
		//修改
		modifyView = new ImageView(this.getContext());
		RelativeLayout.LayoutParams modifyViewLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(20f), DisplayUtil.dpToPx(20f));
		modifyViewLayoutParams.leftMargin = DisplayUtil.dpToPx(16f);
		modifyViewLayoutParams.rightMargin = DisplayUtil.dpToPx(16f);
		modifyViewLayoutParams.topMargin = DisplayUtil.dpToPx(15f);
		// With 16dp on each side of a 20dp icon, the edit column is 52dp wide.
		modifyViewLayoutParams.bottomMargin = DisplayUtil.dpToPx(15f);
		modifyViewLayoutParams.addRule(CENTER_VERTICAL);
		editLayout.addView(modifyView, modifyViewLayoutParams);
   	    modifyView.setImageResource(R.mipmap.r_android_address_edit);
		
		//整体内容
		contentView = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 53dp right margin keeps the text clear of the 52dp edit column, with 1dp to spare.
		contentViewLayoutParams.rightMargin = DisplayUtil.dpToPx(53f);
		layout.addView(contentView, contentViewLayoutParams);
		
		// Rules are resolved at layout time, so setting the id after addView still lets the
		// separator in buildAddress anchor below this block.
		layout.setId(layoutId);
		
		//默认
		this.buildDefaultTag();
		
		//姓名
		this.buildName();
		
		//电话
		this.buildPhone();
		
		// The address is built last: it sits BELOW nameId and adds the separator that needs
		// layoutId.
		this.buildAddress();
	}

	//默认
	private void buildDefaultTag(){
		defaultView = new TextView(this.getContext());
		RelativeLayout.LayoutParams defaultViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		defaultViewLayoutParams.leftMargin = DisplayUtil.dpToPx(5f);
		defaultViewLayoutParams.topMargin = DisplayUtil.dpToPx(17f);
		defaultViewLayoutParams.bottomMargin = DisplayUtil.dpToPx(12f);
		defaultViewLayoutParams.rightMargin = DisplayUtil.dpToPx(5f);
		
		
		// Added before buildName runs, so buildName can find it by defaultId.
		contentView.addView(defaultView,defaultViewLayoutParams);
		defaultView.setId(defaultId);
		
		defaultView.setText("默认");
		defaultView.setPadding(DisplayUtil.dpToPx(5f), 0, DisplayUtil.dpToPx(5f), 0);
		defaultView.setTextSize(12f);
		// Both stops hold the same value, giving a flat fill with 2dp corners.
		GradientDrawable bkg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { -713138, -713138 });
		bkg.setCornerRadius(DisplayUtil.dpToPx(2f));
		defaultView.setBackgroundDrawable(bkg);
		defaultView.setTextColor(-1);
		// This call replaces the 5dp horizontal padding set above, so the tag ends up with 3dp
		// sides.
		defaultView.setPadding(DisplayUtil.dpToPx(3f), 0, DisplayUtil.dpToPx(3f), 0);
	}
	//姓名
	private void buildName(){
		nameView = new TextView(this.getContext());
		RelativeLayout.LayoutParams nameViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameViewLayoutParams.topMargin = DisplayUtil.dpToPx(17f);
		nameViewLayoutParams.bottomMargin = DisplayUtil.dpToPx(12f);
		nameViewLayoutParams.leftMargin = DisplayUtil.dpToPx(5f);
		// The 100dp right margin leaves room for the phone on the same line. Long names are cut to
		// one line with an ellipsis.
		nameViewLayoutParams.rightMargin = DisplayUtil.dpToPx(100f);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setSingleLine();
		
		// This check runs during construction, when the freshly created tag still has its default
		// VISIBLE state, so the name is always placed right of the tag. Hiding the tag later
		// through getmDefaultView does not remove this rule.
		if(this.findViewById(defaultId).getVisibility() == View.VISIBLE){
			nameViewLayoutParams.addRule(RIGHT_OF,defaultId);
		}
		
		
		nameView.setId(nameId);
		
		nameView.setTextColor(-13421773);
		nameView.setTextSize(14f);
		contentView.addView(nameView,nameViewLayoutParams);
	}
	//电话
	private void buildPhone(){
		phoneView = new TextView(this.getContext());
		RelativeLayout.LayoutParams phoneViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		phoneViewLayoutParams.rightMargin = DisplayUtil.dpToPx(5f);
		phoneViewLayoutParams.topMargin = DisplayUtil.dpToPx(17f);
		phoneViewLayoutParams.bottomMargin = DisplayUtil.dpToPx(12f);
		// Pinned right on the same top line as the name. It has no id because nothing anchors to
		// it.
		phoneViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		phoneView.setTextColor(-13421773);
		phoneView.setTextSize(14f);
		contentView.addView(phoneView,phoneViewLayoutParams);
	}
	//地址
	private void buildAddress(){
		addrView = new TextView(this.getContext());
		RelativeLayout.LayoutParams addrViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addrViewLayoutParams.rightMargin = DisplayUtil.dpToPx(5f);
		addrViewLayoutParams.leftMargin = DisplayUtil.dpToPx(5f);
		addrViewLayoutParams.bottomMargin = DisplayUtil.dpToPx(17f);
		// Placed below the name line, whether or not the tag is shown.
		addrViewLayoutParams.addRule(RelativeLayout.BELOW,nameId);
		contentView.addView(addrView,addrViewLayoutParams);
		
		
		addrView.setMaxLines(2);
		addrView.setTextSize(11f);
		addrView.setId(addrId);
		
		//分隔线
		TextView isLass = new TextView(this.getContext());
		// The 0.5dp line is added to the row itself rather than contentView, so it spans the full
		// width, including under the select icon.
		RelativeLayout.LayoutParams lassLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
		lassLayoutParams.addRule(BELOW,layoutId);
		isLass.setBackgroundColor(-1710619);
		this.addView(isLass, lassLayoutParams);
		
	}
}
