/*
 * Renders DBAddress items in a DTListView using MOrderChooseAddrCellView rows. createView builds a
 * cell and caches its child views in a holder stored as the view tag; bindView reads that holder
 * back, fills the text, shows or hides the default tag, picks the selection icon and attaches
 * fresh click listeners tied to the item.
 */
package com.obvevik.market.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBAddress;

public class AddressListAdapter implements DTListView.ItemRenderer<DBAddress> {
    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup parent) {
        MOrderChooseAddrCellView view = new MOrderChooseAddrCellView(listView.getContext());
        AddressViewHolder holder = new AddressViewHolder();
        holder.name = view.getmName();
        holder.phone = view.getmPhone();
        holder.addr = view.getmAddr();
        holder.selectIcon = view.getmSelectView();
        holder.modifyIcon = view.getmModifyImg();
        holder.defaultTag = view.getmDefaultView();
        holder.contentView = view.getmContentView();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(DTListView listView, int position, View view, DBAddress addr, Object param) {
        // The tag is set in createView, so bindView only works on views that createView produced.
        AddressViewHolder holder = (AddressViewHolder) view.getTag();
        holder.name.setText(addr.name);
        // Masks the middle digits: for "12345678901", length 11 minus 8 keeps "123", then "****",
        // then "8901" from index 7, giving "123****8901"; mobile needs at least 7 characters.
        holder.phone.setText(addr.mobile.substring(0, addr.mobile.length() - addr.mobile.substring(3).length()) + "****" + addr.mobile.substring(7));
        holder.addr.setText(addr.addr.province + addr.addr.city + addr.addr.area + addr.addr.detail);
        if (addr.is_default_addr) {
            holder.defaultTag.setVisibility(View.VISIBLE);
        } else {
            holder.defaultTag.setVisibility(View.GONE);
        }
        // New listeners on every bind tie a recycled row to its current address rather than to the
        // one it showed before.
        holder.modifyIcon.setOnClickListener(new AddressActionClickListener(this, addr));
        holder.selectIcon.setOnClickListener(new AddressSelectClickListener(this, addr));
        holder.contentView.setOnClickListener(new AddressContentClickListener(this, addr));
        if (addr.isSelect == 1) {
            holder.selectIcon.setImageResource(R.mipmap.r_android_dianshang_xuanzhongxxhdpi);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.r_android_address_default_no);
        }
    }

    class AddressViewHolder {
        TextView name;
        TextView phone;
        TextView addr;
        ImageView selectIcon;
        ImageView modifyIcon;
        TextView defaultTag;
        RelativeLayout contentView;
    }
}
