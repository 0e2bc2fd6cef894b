/*
 * Renders each DBAddress in a DTListView as a DBAddressManagerCellView and wires its default icon,
 * delete and edit controls to small listener classes. createView fetches the cell's subviews once
 * into a holder tag. bindView reuses that holder to fill in the text and attach listeners bound to
 * the current row's address. updateDefault resaves an address with a new default flag through
 * AddressManager, and SetDefaultCallback then triggers the list reload.
 */
package com.dorsarix.ydb.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;

/**
 * 地址列表项的渲染
 */
public class AddressListAdapter implements DTListView.ItemRenderer<DBAddress> {

    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Subviews are looked up here once and cached in the tag, so bindView on a reused view
        // needs no lookups.
        DBAddressManagerCellView view = new DBAddressManagerCellView(listView.getContext());

        AddressViewHolder holder = new AddressViewHolder();
        holder.nameView = view.getmName();
        holder.phoneView = view.getmPhone();
        holder.addrView = view.getmAddr();
        holder.defaultIcon = view.getmDefaultIcon();
        holder.updateView = view.getmUpdateView();
        holder.deleteView = view.getmDeleteView();

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(DTListView listView, int i, View view, DBAddress dbAddress, Object o) {
        AddressViewHolder holder = (AddressViewHolder) view.getTag();
        holder.nameView.setText(dbAddress.name);
        holder.phoneView.setText(dbAddress.mobile);
        // Joins province, city, area and detail directly, with no separators between them.
        holder.addrView.setText(dbAddress.addr.province + dbAddress.addr.city
                + dbAddress.addr.area + dbAddress.addr.detail);
        if (dbAddress.is_default_addr) {
            holder.defaultIcon.setImageResource(R.mipmap.r_android_address_default);
        } else {
            holder.defaultIcon.setImageResource(R.mipmap.r_android_address_default_no);
        }

        // Listeners are recreated on every bind, so a reused view never keeps a previous row's
        // address.
        holder.defaultIcon.setOnClickListener(new SetDefaultClickListener(this, listView, dbAddress));

        holder.deleteView.setOnClickListener(new DeleteClickListener(this, listView, dbAddress));

        holder.updateView.setOnClickListener(new EditClickListener(this, listView, dbAddress));
    }

    class AddressViewHolder {
        TextView nameView, phoneView, addrView;
        ImageView defaultIcon;
        RelativeLayout updateView, deleteView;
    }

    /**
     * Resends the whole address under its existing id, with only the default flag chosen by the
     * caller, through the same saveAddress call the form uses.
     */
    public void updateDefault(Context context, long addrId, DBAddr addr, String name, String mobile,
                              boolean isDefault) {
        AddressManager service = DTApplication.getInstance().getComponent(AddressManager.class);
        SetDefaultCallback callback = new SetDefaultCallback(this, null, 0, context);
        service.saveAddress(addrId, addr, name, mobile, isDefault, callback);
    }
}
