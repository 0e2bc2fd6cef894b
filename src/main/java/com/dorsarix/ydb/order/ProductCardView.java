/*
 * Builds a fixed card for one record. A grey 41 dp header holds the section title. Below it, a
 * white 101 dp row has a 90 dp product image on the left and, stacked to its right, the name, the
 * lucky number and the publish time. Views are created in code and placed with RelativeLayout
 * rules that refer to the hard-coded ids, so each referenced view needs its id before layout
 * happens. The constructor builds the views and then calls bind, which fills them from a product.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.bean.DBProduct;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductCardView extends RelativeLayout {
	
	private RelativeLayout infoLayout;
	private RelativeLayout titleLayout;
	private DTImageView productImage;
	private TextView productName;
	private TextView luckyNumText;
	private TextView publishTimeText;
	// view ids used for the relative layout rules
	private final int imageId = 2031617;
	private final int nameId = 2031618;
	private final int luckyNumId = 2031619;
	private final int titleBarId = 2031620;
	
	public ProductCardView(Context context,DBProduct product){
		super(context);
		// initInfo places its row below the title's id. bind must run last because it writes into
		// views that the init methods create.
		initTitle();
		initInfo();
		bind(product);
	}
	public void bind(DBProduct product){
		productImage.setURL(product.product_info.product_img);
		productName.setText(product.product_info.product_name);
		String luckyNum = "幸运号码："+product.lucky_num;
		luckyNumText.setText(luckyNum);
		// Same pattern as the list cell: epoch milliseconds printed down to milliseconds, in the
		// default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		String publishTime = "揭晓时间："+simpleDateFormat.format(new Date(product.publish_time));
		publishTimeText.setText(publishTime);
	}
	public void initTitle(){
		this.titleLayout = new RelativeLayout(this.getContext());
		this.titleLayout.setBackgroundColor(0xFFF4F4F4);
		this.addView(this.titleLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(41)));
		// The id lets infoLayout, a sibling in this view, be placed BELOW the header.
		this.titleLayout.setId(titleBarId);

		TextView titleText = new TextView(this.getContext());
		titleText.setText("商品信息");
		RelativeLayout.LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = DisplayUtil.dpToPx(10);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		titleText.setTextColor(0xFF323232);
		titleText.setTextSize(14);
		this.titleLayout.addView(titleText, params);
	}
	public void initInfo(){
		this.infoLayout = new RelativeLayout(this.getContext());
		this.infoLayout.setBackgroundColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams infoParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(101));
		infoParams.addRule(RelativeLayout.BELOW, titleBarId);
		this.addView(this.infoLayout, infoParams);
		
		initImage();
		initName();
		initLuckyNum();
		initPublishTime();
	}
	public void initImage(){
		this.productImage = new DTImageView(this.getContext());
		RelativeLayout.LayoutParams params = new LayoutParams(
				DisplayUtil.dpToPx(90), DisplayUtil.dpToPx(90));
		params.leftMargin = DisplayUtil.dpToPx(10);
		params.topMargin = DisplayUtil.dpToPx(12);
		params.rightMargin = DisplayUtil.dpToPx(20);
		params.bottomMargin = DisplayUtil.dpToPx(12);
		this.productImage.setLayoutParams(params);
		this.infoLayout.addView(productImage);
		this.productImage.setId(imageId);
	}
	public void initName(){
		this.productName = new TextView(this.getContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40));
		params.addRule(RelativeLayout.RIGHT_OF, imageId);
		params.rightMargin = DisplayUtil.dpToPx(25);
		params.topMargin = DisplayUtil.dpToPx(9);
		params.bottomMargin = DisplayUtil.dpToPx(5);
		this.productName.setLayoutParams(params);
		this.productName.setId(nameId);
		this.infoLayout.addView(this.productName);
		this.productName.setMaxLines(2);
		this.productName.setTextSize(14);
		this.productName.setTextColor(0xFF323232);
		this.productName.setEllipsize(TextUtils.TruncateAt.END);
	}
	public void initLuckyNum(){
		this.luckyNumText = new TextView(this.getContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Placed below the name and to the right of the image. It has no top margin of its own and
		// relies on the name's 5 dp bottom margin.
		params.addRule(RelativeLayout.BELOW, nameId);
		params.addRule(RelativeLayout.RIGHT_OF, imageId);
		this.luckyNumText.setLayoutParams(params);
		this.luckyNumText.setId(luckyNumId);
		this.infoLayout.addView(this.luckyNumText);
		this.luckyNumText.setTextSize(12);
		this.luckyNumText.setTextColor(0xFF898989);
	}
	public void initPublishTime(){
		this.publishTimeText = new TextView(this.getContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, imageId);
		// The last row sits 4 dp below the lucky number. It needs no id because nothing is placed
		// relative to it.
		params.addRule(RelativeLayout.BELOW, luckyNumId);
		params.topMargin = DisplayUtil.dpToPx(4);
		this.infoLayout.addView(this.publishTimeText, params);
		this.publishTimeText.setTextSize(12);
		this.publishTimeText.setTextColor(0xFF898989);
	}
}
