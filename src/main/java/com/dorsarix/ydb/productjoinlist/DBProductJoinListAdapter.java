/*
 * Renders each DBGroupUserInfo row of the join list: createView builds a DBProductJoinListCellView
 * and caches its child views in a ViewHolder tag, and bindView reads that tag to fill the avatar,
 * name, buy count, buy time and location, and to attach a click listener that opens the buyer's
 * details.
 */
package com.dorsarix.ydb.productjoinlist;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBGroupUserInfo;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class DBProductJoinListAdapter  implements DTListView.ItemRenderer<DBGroupUserInfo>
{

	@Override
	public View createView(DTListView listView, LayoutInflater inflater, ViewGroup viewGroup) 
	{
		DBProductJoinListCellView cellView=new DBProductJoinListCellView(listView.getContext());
		ViewHolder holder=new ViewHolder();
		holder.avatar=cellView.getmHead();
		holder.nickname=cellView.getmName();
		holder.location=cellView.getmIP();
		holder.buyCount=cellView.getmGroupTime();
		holder.buyTime=cellView.getmJoinTime();
		cellView.setTag(holder);
		return cellView;
	}

	@Override
	public void bindView(DTListView listView, int position, View convertView, DBGroupUserInfo buyer, Object extras) 
	{
		// Relies on convertView coming from createView, the only place the tag is set.
		ViewHolder holder=(ViewHolder)convertView.getTag();
		holder.avatar.setURL(buyer.avatar);
		holder.nickname.setText(buyer.nickname);

		SpannableString numberSS =new  SpannableString("参与" + buyer.buy_num + "人次");
		// Colours only the number between the two-character prefix and suffix; for buy_num 5 the
		// text "参与5人次" has length 5, so the span runs from index 2 to 3 and covers just the digit.
		numberSS.setSpan(new ForegroundColorSpan(0xfff61d4b), 2, numberSS.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.buyCount.setText(numberSS);
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		// buy_time is read as milliseconds since the epoch and shown down to milliseconds.
		holder.buyTime.setText(format.format(new Date(buyer.buy_time)));

		holder.location.setText(buyer.city+" IP:  "+buyer.ip);
		convertView.setOnClickListener(new DBProductJoinListItemClickListener(this,buyer,listView));
	}
	
	class ViewHolder
	{
		DTImageView avatar;
		TextView nickname;
		TextView location;
		TextView buyCount;
		TextView buyTime;
	}

}
