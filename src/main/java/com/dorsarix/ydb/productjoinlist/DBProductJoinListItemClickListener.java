/*
 * Handles a tap on one join-list row: it copies the buyer's uid, nickname, avatar, buy count, city
 * and IP into a new DBGroupUserInfo and starts DBTaDetailsActivity with it from the list's
 * context.
 */
package com.dorsarix.ydb.productjoinlist;

import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.pastpublish.DBTaDetailsActivity;

class DBProductJoinListItemClickListener implements View.OnClickListener
{
	
	final DTListView listView;
	final DBProductJoinListAdapter adapter;
	final DBGroupUserInfo user;
	
	DBProductJoinListItemClickListener(DBProductJoinListAdapter adapter,DBGroupUserInfo user,DTListView listView)
	{
		this.adapter=adapter;
		this.user=user;
		this.listView=listView;
	}

	@Override
	public void onClick(View v) 
	{
		// buy_time is not copied, so the details screen gets it at its default value.
		DBGroupUserInfo taInfo=new DBGroupUserInfo();
		taInfo.uid=user.uid;
		taInfo.nickname=user.nickname;
		taInfo.avatar=user.avatar;
		taInfo.buy_num=user.buy_num;
		taInfo.city=user.city;
		taInfo.ip=user.ip;
		DBTaDetailsActivity.start(listView.getContext(), taInfo);
	}
}
