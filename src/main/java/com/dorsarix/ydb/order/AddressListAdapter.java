/*
 * Renders one DBAddress per row of a DTListView. createView builds a DBMyOrderChooseAddrCellView
 * and stores its child views in a holder set as the view's tag, and bindView fills that holder
 * from the address. Each bind attaches new edit, select and content click listeners carrying the
 * row's address. These listeners turn taps into message-center events that AddressListView
 * handles.
 */
package com.dorsarix.ydb.order;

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
    public View createView(DTListView listview, LayoutInflater inflater, ViewGroup parent) {
        final DBMyOrderChooseAddrCellView cell = new DBMyOrderChooseAddrCellView(listview.getContext());
        AddressViewHolder holder = new AddressViewHolder();
        holder.nameView = cell.getmName();
        holder.phoneView = cell.getmPhone();
        holder.addressView = cell.getmAddr();
        holder.selectView = cell.getmSelectView();
        holder.modifyView = cell.getmModifyImg();
        holder.defaultView = cell.getmDefaultView();
        holder.contentView = cell.getmContentView();
        // bindView reads the holder back through getTag, so any view handed to bindView must come
        // from createView.
        cell.setTag(holder);
        return cell;
    }

    @Override
    public void bindView(DTListView listview, int position, View view, DBAddress data, Object more) {
        AddressViewHolder holder = (AddressViewHolder) view.getTag();
        holder.nameView.setText(data.name);
        holder.phoneView.setText(data.mobile);
        // The parts are joined with no separator: province "A", city "B", area "C" and detail "D"
        // show as "ABCD".
        holder.addressView.setText(data.addr.province + data.addr.city + data.addr.area + data.addr.detail);
        if (data.is_default_addr) {
            holder.defaultView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultView.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind because a reused view may now show a different
        // address.
        holder.modifyView.setOnClickListener(new AddressEditClickListener(this, data));
        holder.selectView.setOnClickListener(new AddressSelectClickListener(this, data));
        holder.contentView.setOnClickListener(new AddressContentClickListener(this, data));
        // AddressLoadCallback sets isSelect; 1 shows the selected icon and any other value shows
        // the unselected one.
        if (data.isSelect == 1) {
            holder.selectView.setImageResource(R.mipmap.r_android_address_default);
        } else {
            holder.selectView.setImageResource(R.mipmap.r_android_address_default_no);
        }
    }

    class AddressViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        ImageView modifyView;
        ImageView selectView;
        TextView defaultView;
        RelativeLayout contentView;
    }

}
