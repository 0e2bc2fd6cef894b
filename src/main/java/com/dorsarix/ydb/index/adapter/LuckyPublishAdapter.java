/*
 * Backs a grid of lots that are being published or are already published. getView reuses rows
 * through a view holder and shows either a countdown to publish_time, measured against
 * UserManager.getServerTime(), or the winner's details. updateCountdown redraws one visible row's
 * countdown and reports whether time remains. refreshItem schedules a LuckyRefreshCallback that
 * swaps in a new bean. The item list is shared with that callback and changed in place.
 */
package com.dorsarix.ydb.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.NewPublishBean;
import com.dorsarix.ydb.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LuckyPublishAdapter extends BaseAdapter  {
	
	/**
	 * This is the caller's own list. setItems, addItems and LuckyRefreshCallback all change it in
	 * place, so the caller sees the same contents.
	 */
	List<NewPublishBean> items;
	Context context;
	private GridView gridView;
	
	public LuckyPublishAdapter(List<NewPublishBean> items, Context context,GridView gridView) {
		super();
		this.items = items;
		this.context = context;
		this.gridView = gridView;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}
	
	
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		// A row is inflated only when no recycled view is offered. The holder stored as the row's
		// tag is what updateCountdown reads back later.
		if (convertView == null) {
            LayoutInflater flater = LayoutInflater.from(context);
            convertView = flater.inflate(R.layout.item_new_lucky, null);
            LuckyPublishViewHolder tempViewHolder = new LuckyPublishViewHolder();
            tempViewHolder.image = (DTImageView) convertView
                    .findViewById(R.id.item_grid_new_lucky_dtimg);
            
            tempViewHolder.name = (TextView)convertView.findViewById(R.id.name_new_lucy);
            tempViewHolder.name.setTag(convertView);
            tempViewHolder.groupId = (TextView)convertView.findViewById(R.id.group_id_view);//期号
            tempViewHolder.publishView = (LinearLayout)convertView.findViewById(R.id.publish_view);//揭晓中布局
            tempViewHolder.publishTime = (TextView)convertView.findViewById(R.id.publish_time_view);//距离揭晓的时间
            tempViewHolder.luckyView = (LinearLayout)convertView.findViewById(R.id.lucky_view_new_lucky);//已经揭晓布局
            tempViewHolder.luckyUserName = (TextView)convertView.findViewById(R.id.lucky_user_name_view);//中奖用户
            tempViewHolder.joinTime = (TextView)convertView.findViewById(R.id.join_time_view);//参与次数
            tempViewHolder.luckyNum = (TextView)convertView.findViewById(R.id.lucky_num_view);//幸运号码
            tempViewHolder.publishedTime = (TextView)convertView.findViewById(R.id.published_time_view);//揭晓时间
            
            tempViewHolder.image.getLayoutParams().height = DisplayUtil
                    .getScreenWidth(context) / 2;
            tempViewHolder.publishingSpace = (RelativeLayout)convertView.findViewById(R.id.publishing_space);
            
            tempViewHolder.tag = (ImageView)convertView.findViewById(R.id.img_tag);
            convertView.setTag(tempViewHolder);
        }
		LuckyPublishViewHolder viewHolder = (LuckyPublishViewHolder) convertView
                .getTag();
		NewPublishBean item = items.get(position);
		// product_tag 1 wins over price. Otherwise a unit_price of exactly 1000 shows the second
		// tag image, and any other value hides the tag while keeping its space (INVISIBLE).
		if(item.product_info.product_tag==1){
            viewHolder.tag.setVisibility(View.VISIBLE);
            viewHolder.tag.setImageResource(R.mipmap.r_android_biaoqian_jisu1xxhdpi);
        }else{
        	if(item.unit_price==1000){
        		viewHolder.tag.setVisibility(View.VISIBLE);
        		viewHolder.tag.setImageResource(R.mipmap.r_android_biaoqian_shiyuan1xxhdpi);
        	}else{
        		viewHolder.tag.setVisibility(View.INVISIBLE);
        	}
        }
        viewHolder.image.setURL(item.product_info.product_img);
        viewHolder.name.setText(item.product_info.product_name);
        viewHolder.groupId.setText(item.group_id+"");
        
        // Only status 2 shows the countdown. Every other status shows the winner layout and reads
        // lucky_user_info and lucky_num.
        if(item.status==2){//该商品正在揭晓
        	viewHolder.luckyView.setVisibility(View.GONE);
        	viewHolder.publishView.setVisibility(View.VISIBLE);
        	viewHolder.publishingSpace.setVisibility(View.VISIBLE);
        	
        	//添加倒计时
        	long upTime = item.publish_time - UserManager.getServerTime();
        	// Clamped so that a lot past its publish time shows zeros, not a negative time.
        	if (upTime<=0) upTime=0;
        	
        	// For upTime 125040 ms, upTime/60000 is 2, which is padded to "02". Formatting the
        	// Date with "ss:SS" gives "05:40", so the text is "02:05:40".
        	SimpleDateFormat format = new SimpleDateFormat("ss:SS");
        	String date = format.format(new Date(upTime));
        	String firstStr = String.valueOf(upTime/60000);
        	if (firstStr.length()==1) firstStr="0"+firstStr;
        	viewHolder.publishTime.setText(firstStr+":"+date);
        	
        }else{
        	viewHolder.luckyView.setVisibility(View.VISIBLE);
        	viewHolder.publishView.setVisibility(View.GONE);
        	viewHolder.publishingSpace.setVisibility(View.GONE);
        	
        	viewHolder.luckyUserName.setText(item.lucky_user_info.nickname);
        	viewHolder.joinTime.setText(item.lucky_user_info.buy_num+"人次");
        	viewHolder.luckyNum.setText(""+item.lucky_num);
        	// Published lots show month-day, a tab, then hour:minute of publish_time in the
        	// device's default time zone.
        	SimpleDateFormat format = new SimpleDateFormat("MM-dd\tHH:mm");
        	viewHolder.publishedTime.setText(format.format(new Date(item.publish_time)));
        }
		// A new listener is attached on each bind, so a recycled row opens the bean it now shows.
		convertView.setOnClickListener(new LuckyItemClickListener(this, item));
		return convertView;
	}
	
	public List<NewPublishBean> getItems() {
		return items;
	}

	/**
	 * Clears before adding, so task must not be this adapter's own list, or the grid ends up
	 * empty.
	 */
	public void setItems(List<NewPublishBean> task) {
		this.items.clear();
        this.items.addAll(task);
        notifyDataSetChanged();
	}

	public void addItems(List<NewPublishBean> task) {
		items.addAll(task);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns true while publishTime is still ahead of server time, whether or not the row is on
	 * screen.
	 */
	public boolean updateCountdown(long publishTime,int position,GridView gridView){
		
		boolean countingDown = true;
		//计算出可见的ITEM位置
		int groupId = position - gridView.getFirstVisiblePosition();
		View view = gridView.getChildAt(groupId);
		if(view == null){
			long upTime = publishTime -UserManager.getServerTime();
			if (upTime<=0) {
	            countingDown= false;
	        }else{
	        	countingDown = true;
	        }
		}else{
			LuckyPublishViewHolder holder = (LuckyPublishViewHolder) view.getTag();
			long upTime = publishTime -UserManager.getServerTime();
	        if (upTime<=0) {
	            // At or past publish time the text is fixed at zeros, and false tells the caller
	            // the countdown is over.
	            holder.publishTime.setText("00:00:00");
	            countingDown = false;
	        }else{
	        	SimpleDateFormat format = new SimpleDateFormat("ss:SS");
	        	String date = format.format(new Date(upTime));
	        	String firstStr = String.valueOf(upTime/60000);
	        	if (firstStr.length()==1) firstStr="0"+firstStr;
	        	holder.publishTime.setText(firstStr+":"+date);
	        }
		}
        
        return countingDown;
	}
	
	/**
	 * 刷新列表中的某一项
	 * @param position
	 */
	public void refreshItem(int position,NewPublishBean npb,GridView gridView){
		// The swap of npb into the list at position happens in that callback's onComplete, not
		// here.
		TaskExecutor.instance.schedule(0, 0, new LuckyRefreshCallback(this, gridView, position, npb));
	}
	
	class LuckyPublishViewHolder
    {
        DTImageView image;
        TextView name; 
        
        TextView groupId;
        LinearLayout publishView;
        TextView publishTime;
        LinearLayout luckyView;
        TextView luckyUserName;
        TextView joinTime;
        TextView luckyNum;
        TextView publishedTime;
        RelativeLayout publishingSpace;
        ImageView tag;
    }

}
