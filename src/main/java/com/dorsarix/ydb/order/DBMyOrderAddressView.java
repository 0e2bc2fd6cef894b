/*
 * Builds the delivery block of an order form in code. A grey header holds a "send to" label and a
 * free-shipping note. Below it sits a white 67dp row that shows either a centred button for
 * creating a new address or the chosen address, with a default tag, name, masked phone and full
 * address. An optional arrow column sits at the right of that row. setAddress clears every child
 * and rebuilds both parts. The constructor builds the empty state, because address starts out
 * null.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBAddress;

public class DBMyOrderAddressView extends RelativeLayout{


	public DBMyOrderAddressView(Context _context) {
		super(_context);
		// At this point address is null and showArrow is false, so the first build shows the
		// create-address button with no arrow column.
		this.refresh();
	}

	public DBAddress getmAddress() {
		return address;
	}

	/**
	 * Returns this so calls can be chained. removeAllViews must come before refresh: refresh only
	 * adds views, so each call would otherwise stack another header and row on top of the old
	 * ones.
	 */
	public DBMyOrderAddressView setAddress(DBAddress _address,boolean _showArrow) {
		this.address = _address;
		this.removeAllViews();
		this.showArrow = _showArrow;
		this.refresh();
		return this;
	}

	/**
	 * Null means no address is chosen yet; buildAddressRow reads it to choose between the create
	 * button and the filled row.
	 */
	private DBAddress address;
	
	private boolean showArrow;

	//头部
	private final int headerId = 1703937;
	/**
	 * View ids are assigned by hand so RelativeLayout rules can refer to siblings. headerId
	 * anchors the row below the header, and sendToId anchors the freight note beside the label.
	 */
	private final int sendToId = 1703938;
	private RelativeLayout headerLayout;
	
	//默认
	private final int defaultTagId = 1703941;
	
	private final int arrowId = 1703940;
	
	/**
	 * Assigned to the name view; no rule in this view anchors to it.
	 */
	private final int nameId = 1703939;
	
	private final int jumpId = 1703940;


	/**
	 * The header must be built first, because both parts of the address row use BELOW headerId.
	 */
	private void refresh(){
		
		this.buildHeader();
		this.buildAddressRow();
	    
	}
	
	//箭头和地址
	private void buildAddressRow(){
		// The arrow column is added only when showArrow is true. It is as tall as the address row
		// (67dp) and is pinned to the right edge under the header.
		if(showArrow){
			RelativeLayout arrowLayout = new RelativeLayout(this.getContext());
			RelativeLayout.LayoutParams arrowLayoutLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(67f));
			arrowLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);			
			arrowLayoutLayoutParams.addRule(RelativeLayout.BELOW,headerId);
			this.addView(arrowLayout, arrowLayoutLayoutParams);
			// The address row's LEFT_OF rule looks up this id so its text stops before the arrow.
			arrowLayout.setId(arrowId);
			arrowLayout.setBackgroundColor(-1);
			
            ImageView openView = new ImageView(this.getContext());
            RelativeLayout.LayoutParams openViewlayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(6f), DisplayUtil.dpToPx(15f));
            openViewlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // A 6dp-wide arrow image plus 6dp and 10dp side margins makes the column 22dp wide.
            openViewlayoutParams.leftMargin = DisplayUtil.dpToPx(6f);
            openViewlayoutParams.rightMargin = DisplayUtil.dpToPx(10f);
            arrowLayout.addView(openView,openViewlayoutParams);
            openView.setImageResource(R.mipmap.r_android_product_jump);
		}
		
		
		
		//地址		
		RelativeLayout addressLayout = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams addressLayoutLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtil.dpToPx(67f));
		addressLayoutLayoutParams.addRule(RelativeLayout.BELOW,headerId);
		// Keeps the address row from running under the arrow column.
		addressLayoutLayoutParams.addRule(RelativeLayout.LEFT_OF,arrowId);
		addressLayout.setBackgroundColor(-1);
		this.addView(addressLayout,addressLayoutLayoutParams);	
		addressLayout.removeAllViews();
		// Null address case: a 120x27dp button centred in the row, holding an add icon with the
		// create-address label to its right.
		if(address == null){
			RelativeLayout addressBtn = new RelativeLayout(this.getContext());
			RelativeLayout.LayoutParams addressBtnLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(120f),DisplayUtil.dpToPx(27f));
			addressBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			addressBtn.setGravity(Gravity.CENTER);
			addressBtn.setBackgroundResource(R.drawable.bg_buy);
			addressLayout.addView(addressBtn, addressBtnLayoutParams);
			
		     ImageView addImage = new ImageView(this.getContext());
		     RelativeLayout.LayoutParams addImageLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(13f),DisplayUtil.dpToPx(13f));
		     addImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		     // The label's RIGHT_OF rule needs this id to place the text after the icon.
		     addImage.setId(jumpId);
		     addImage.setImageResource(R.mipmap.r_android_xiangqing_xinjian);
		     addImage.setLayoutParams(addImageLayoutParams);
		     addressBtn.addView(addImage);
		     
		     //新增地址
		     TextView label = new TextView(this.getContext());
		     RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(19f));
		     labelLayoutParams.addRule(RelativeLayout.RIGHT_OF,jumpId);
		     labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		     labelLayoutParams.leftMargin = DisplayUtil.dpToPx(2f);
		     label.setText("新建收货地址");
		     label.setTextColor(-647861);
		     label.setTextSize(13f);
		     label.setLayoutParams(labelLayoutParams);
		     
		     addressBtn.addView(label);
			
		}else{
			//默认
			TextView defaultTag = new TextView(this.getContext());
			RelativeLayout.LayoutParams defaultTagLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			defaultTagLayoutParams.leftMargin = DisplayUtil.dpToPx(10f);
			defaultTagLayoutParams.topMargin = DisplayUtil.dpToPx(12f);
			defaultTag.setText("默认");
			defaultTag.setTextSize(11f);
			defaultTag.setTextColor(-1);
			// Both gradient stops carry the same value, so the drawable is a flat fill with 2dp
			// rounded corners.
			GradientDrawable bkg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { -713138, -713138 });
			bkg.setCornerRadius(DisplayUtil.dpToPx(2f));
			defaultTag.setBackgroundDrawable(bkg); 
			defaultTag.setPadding(DisplayUtil.dpToPx(3f), 0, DisplayUtil.dpToPx(3f), 0);
			addressLayout.addView(defaultTag, defaultTagLayoutParams);
			defaultTag.setId(defaultTagId);
			
			
			// The tag is built in every filled case and is hidden with GONE when the address is
			// not the default one.
			if(address.is_default_addr){
				defaultTag.setVisibility(View.VISIBLE);
			}else{
				defaultTag.setVisibility(View.GONE);
			}
			
			
			
			//姓名
			TextView name = new TextView(this.getContext());
			RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nameLayoutParams.leftMargin = DisplayUtil.dpToPx(10f);
			nameLayoutParams.topMargin = DisplayUtil.dpToPx(10f);
			// Reads the tag that was just added. If the tag is visible, the name sits to its
			// right; otherwise the name starts at the 10dp left margin. findViewById searches this
			// view's own tree, so the tag must already be in addressLayout.
			if(this.findViewById(defaultTagId).getVisibility() == View.VISIBLE){
				nameLayoutParams.addRule(RelativeLayout.RIGHT_OF, defaultTagId);
			}
			name.setText(address.name);
			name.setId(nameId);
			name.setTextColor(-13487566);
			name.setTextSize(13f);
			addressLayout.addView(name,nameLayoutParams);
			
			//电话
			TextView phone = new TextView(this.getContext());
			RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			phoneLayoutParams.topMargin = DisplayUtil.dpToPx(10f);
			phoneLayoutParams.rightMargin = DisplayUtil.dpToPx(19f);
			phoneLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			// Masks the middle of the mobile number and keeps characters 0–2 and 7–10. For
			// example, "abcdefghijk" becomes "abc****hijk". The string needs at least 11
			// characters or substring throws, and anything after index 10 is dropped.
			phone.setText(address.mobile.substring(0, 3)+"****"+address.mobile.substring(7, 11));
			phone.setTextSize(13f);
			phone.setTextColor(-13421773);
			addressLayout.addView(phone,phoneLayoutParams);
			
			//地址
			TextView addressTextView = new TextView(this.getContext());
			RelativeLayout.LayoutParams addressTextViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addressTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addressTextViewLayoutParams.leftMargin = DisplayUtil.dpToPx(10f);
			addressTextViewLayoutParams.bottomMargin = DisplayUtil.dpToPx(2f);
			
			addressTextView.setTextSize(12f);
			addressTextView.setTextColor(-7763575);
			
			// Joins province, city, area and detail with no separator. addr must be non-null; a
			// null part is printed as "null" by Java string concatenation.
			addressTextView.setText(address.addr.province+address.addr.city+address.addr.area+address.addr.detail);
				
			// The address is capped at two lines and pinned to the row bottom, under the name and
			// phone.
			addressTextView.setMaxLines(2);
			addressLayout.addView(addressTextView, addressTextViewLayoutParams);
		}
		
		
    }	
	
	//头部
	public void buildHeader(){
		headerLayout = new RelativeLayout(this.getContext());
		headerLayout.setBackgroundColor(-723724);
		this.addView(headerLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(41.5f)));
		headerLayout.setId(headerId);
		
		TextView sendTo = new TextView(this.getContext());
		sendTo.setText("送至");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sendTo.setId(sendToId);
		layoutParams.leftMargin = DisplayUtil.dpToPx(10f);
		sendTo.setTextColor(-13421773);
		sendTo.setTextSize(14f);
		headerLayout.addView(sendTo, layoutParams);
		
		TextView freightCharge = new TextView(this.getContext());
		freightCharge.setText("(免邮费)");
		RelativeLayout.LayoutParams layoutParamsFRIGHT = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsFRIGHT.addRule(RelativeLayout.CENTER_VERTICAL);
		// Places the note right after the "送至" label, 10dp apart.
		layoutParamsFRIGHT.addRule(RelativeLayout.RIGHT_OF,sendToId);
		layoutParamsFRIGHT.leftMargin = DisplayUtil.dpToPx(10f);
		freightCharge.setTextColor(-647861);
		freightCharge.setTextSize(14f);
		headerLayout.addView(freightCharge, layoutParamsFRIGHT);
		
		
	}
}
