/*
 * Renders each lucky record in the list from the cell_my_order layout. createView inflates a cell
 * and caches its child views in an OrderViewHolder stored as the view's tag. bindView fills in the
 * texts, then uses record_status and the optional_dispatch bit flags to choose the state text and
 * which of the two action buttons are shown. Clicks are delegated: OrderActionClickListener
 * handles the main button, ExchangeClickListener handles the second button in recharge cases, and
 * OrderItemClickListener handles the whole cell. The listeners receive this adapter so they can
 * read the same flag values.
 */
package com.dorsarix.ydb.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBProduct;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyOrderListAdapter implements DTListView.ItemRenderer<DBProduct> {
	/**
	 * Bit flags tested against optional_dispatch. A product can combine them; for example, 0x06
	 * means both recharge and exchange.
	 */
	int addressFlag = 0x1;
  int rechargeFlag = 0x02;
  int exchangeFlag = 0x04;
	
  /**
   * One holder is created per inflated cell, so bindView can avoid repeated findViewById lookups.
   */
  class OrderViewHolder{
		DTImageView image;
		TextView productName;
		TextView luckyNum;
		TextView buyNum;
		TextView publishedTime;
		TextView stateText;
		TextView commitButton;
		TextView commitSecButton;
		TextView groupId;//期号
		LinearLayout unpassView;
	}
  
	@Override
	public View createView(DTListView aListView, LayoutInflater aInflater,
			ViewGroup aParent) {
		// Inflated without a parent, so the root's layout attributes are not resolved against
		// aParent.
		LinearLayout cellView = (LinearLayout)aInflater.inflate(R.layout.cell_my_order, null);
		OrderViewHolder holder = new OrderViewHolder();
		holder.image = (DTImageView)cellView.findViewById(R.id.img);
		holder.productName = (TextView)cellView.findViewById(R.id.product_name);
		holder.luckyNum = (TextView)cellView.findViewById(R.id.lucky_num);
		holder.buyNum = (TextView)cellView.findViewById(R.id.buy_num);
		holder.publishedTime = (TextView)cellView.findViewById(R.id.published_time);
		holder.stateText = (TextView)cellView.findViewById(R.id.state_text);
		holder.commitButton = (TextView)cellView.findViewById(R.id.commit);
		holder.commitSecButton = (TextView)cellView.findViewById(R.id.commit_sec);
		holder.unpassView = (LinearLayout)cellView.findViewById(R.id.unpass_view);
		holder.groupId = (TextView)cellView.findViewById(R.id.groupid);
		cellView.setTag(holder);
		return cellView;
	}

	@Override
	public void bindView(DTListView aListView, int aPosition,
			View aConvertView, DBProduct aItemModel, Object aTag) {
		OrderViewHolder holder = (OrderViewHolder) aConvertView.getTag();
		// Cells are reused, so state-dependent views are reset here. unpassView starts hidden, and
		// only status 6 with share status 3 shows it again.
		holder.unpassView.setVisibility(View.INVISIBLE);
		holder.image.setURL(aItemModel.product_info.product_img);
		holder.productName.setText(aItemModel.product_info.product_name);
		String luckyNum = "幸运号码："+aItemModel.lucky_num;
		String groupId = "期        号："+aItemModel.group_id;
		holder.groupId.setText(groupId);
		holder.luckyNum.setText(luckyNum);
		// publish_time is read as epoch milliseconds by new Date. The pattern prints down to
		// milliseconds in the device's default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		String publishTime = "揭晓时间："+simpleDateFormat.format(new Date(aItemModel.publish_time));
		holder.publishedTime.setText(publishTime);
		holder.buyNum.setText("本期参与："+aItemModel.buy_num+"人次");
		// no dispatch option set: treat as delivery to an address
		if (aItemModel.product_info.optional_dispatch == 0) {
			// This writes into the model object itself. OrderActionClickListener later reads the
			// same field, sees the address flag, and takes its address path for status 3.
			aItemModel.product_info.optional_dispatch = addressFlag;
		}
		  // Status 3 branches are checked in priority order, and the address bit wins. So 0x07
		  // shows only the address button, 0x06 shows exchange plus recharge, 0x02 shows recharge
		  // alone, and 0x04 shows exchange alone.
		  if (aItemModel.record_status == 3){
			  if ((aItemModel.product_info.optional_dispatch & addressFlag) == addressFlag) {
					holder.stateText.setText("");
					holder.commitButton.setText("选择收货地址");
					holder.commitButton.setVisibility(View.VISIBLE);
					holder.commitSecButton.setVisibility(View.INVISIBLE);
				}else if (((aItemModel.product_info.optional_dispatch & rechargeFlag) == rechargeFlag)&&
						((aItemModel.product_info.optional_dispatch & exchangeFlag) == exchangeFlag)) {
							holder.stateText.setText("");
							holder.commitButton.setVisibility(View.VISIBLE);
							holder.commitSecButton.setVisibility(View.VISIBLE);
							holder.commitButton.setText("兑换夺宝币");
							holder.commitSecButton.setText("充值");
							// Only the recharge branches set a listener on the second button. The first
							// button's listener is set below for every status.
							holder.commitSecButton.setOnClickListener(new ExchangeClickListener(this,aListView,aItemModel));
				}else if ((aItemModel.product_info.optional_dispatch & rechargeFlag) == rechargeFlag) {
							holder.stateText.setText("");
							holder.commitButton.setVisibility(View.INVISIBLE);
							holder.commitSecButton.setVisibility(View.VISIBLE);
							holder.commitSecButton.setText("充值");
							holder.commitSecButton.setOnClickListener(new ExchangeClickListener(this,aListView,aItemModel));
				}else if ((aItemModel.product_info.optional_dispatch & exchangeFlag) == exchangeFlag) {
							holder.stateText.setText("");
							holder.commitButton.setVisibility(View.VISIBLE);
							holder.commitSecButton.setVisibility(View.INVISIBLE);
							holder.commitButton.setText("兑换夺宝币");
				}
			}else if (aItemModel.record_status == 4){
				holder.stateText.setText("商品正在准备中，请稍后");
				holder.commitButton.setVisibility(View.INVISIBLE);
				holder.commitSecButton.setVisibility(View.INVISIBLE);
			}else if (aItemModel.record_status == 5){
				holder.stateText.setText("已发货");
				holder.commitButton.setText("确认收货");
				holder.commitButton.setVisibility(View.VISIBLE);
				holder.commitSecButton.setVisibility(View.INVISIBLE);
		  }else if (aItemModel.record_status == 9){
			  holder.commitButton.setVisibility(View.INVISIBLE);
			  holder.commitSecButton.setVisibility(View.INVISIBLE);
			  holder.stateText.setText(aItemModel.status_addition);
		  }else if (aItemModel.record_status == 6){
			  holder.stateText.setText("");
			  if ((aItemModel.product_info.optional_dispatch & addressFlag) != addressFlag) {
				  holder.stateText.setText(aItemModel.status_addition);
			  }
			  holder.commitSecButton.setVisibility(View.INVISIBLE);
			  switch (aItemModel.share_order_status) {
				case 0:
					holder.commitButton.setText("立即晒单");
					holder.commitButton.setVisibility(View.VISIBLE);
					break;
				case 1:
					holder.commitButton.setText("晒单成功");
					holder.commitButton.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.commitButton.setText("晒单审核中");
					holder.commitButton.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.commitButton.setText("修改晒单");
					holder.commitButton.setVisibility(View.VISIBLE);
					// The unpass view is shown only for address-delivered records whose share is
					// in state 3.
					if ((aItemModel.product_info.optional_dispatch & addressFlag) == addressFlag){
						holder.unpassView.setVisibility(View.VISIBLE);
					}else {
						holder.unpassView.setVisibility(View.INVISIBLE);
					}
					break;
				case 4:
					holder.commitButton.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
			}
		}
		// The main button's listener is replaced on every bind, whatever the status.
		// OrderActionClickListener does nothing for statuses it does not handle.
		holder.commitButton.setOnClickListener(new OrderActionClickListener(this,aItemModel,aListView));
		aConvertView.setOnClickListener(new OrderItemClickListener(this,aItemModel,aListView));
	}
}
