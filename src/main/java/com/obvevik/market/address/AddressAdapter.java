/*
 * Renders each saved address as one list row and routes the row's buttons to actions. createView
 * builds a cell and caches its child views in a ViewHolder stored as the view's tag. bindView
 * reads that tag back, fills the texts and the default icon, and attaches fresh click listeners
 * bound to the current address. Those listeners either call saveAddress with the default flag
 * flipped, open a delete confirmation, or start the edit screen.
 */
package com.obvevik.market.address;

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

public class AddressAdapter implements DTListView.ItemRenderer<DBAddress> {

    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        MAddressManagerCellView cellView = new MAddressManagerCellView(listView.getContext());
        // Caching the children in the tag lets bindView skip view lookups; bindView casts the tag,
        // so it only works on views created here.
        ViewHolder holder = new ViewHolder();
        holder.nameView = cellView.getmName();
        holder.phoneView = cellView.getmPhone();
        holder.addrView = cellView.getmAddr();
        holder.defaultIcon = cellView.getmDefaultIcon();
        holder.updateView = cellView.getmUpdateView();
        holder.deleteView = cellView.getmDeleteView();
        cellView.setTag(holder);
        return cellView;
    }

    @Override
    public void bindView(DTListView listView, int i, View view, DBAddress dbAddress, Object o) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameView.setText(dbAddress.name);
        // mask the middle digits of the phone number
        if (dbAddress.mobile.length() >= 7) {
            // The end index works out to 3, so this keeps the first three digits, and substring(7)
            // keeps everything from the eighth digit on; for 12345678901 the row shows
            // 123****8901.
            String firstPartPhone = dbAddress.mobile.substring(0, dbAddress.mobile.length() - dbAddress.mobile.substring(3).length());
            String lastPart = dbAddress.mobile.substring(7);
            holder.phoneView.setText(firstPartPhone + "****" + lastPart);
        } else {
            holder.phoneView.setText(dbAddress.mobile);
        }
        // The parts are joined with no separator, in province, city, area, detail order.
        holder.addrView.setText(dbAddress.addr.province + dbAddress.addr.city + dbAddress.addr.area + dbAddress.addr.detail);

        if (dbAddress.is_default_addr) {
            holder.defaultIcon.setImageResource(R.mipmap.r_android_dianshang_xuanzhongxxhdpi);
        } else {
            holder.defaultIcon.setImageResource(R.mipmap.r_android_address_default_no);
        }
        // New listeners are made on every bind so that a reused row acts on the address it now
        // shows, not an earlier one.
        holder.defaultIcon.setOnClickListener(new DefaultClickListener(this, listView, dbAddress));
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, listView, dbAddress));
        holder.updateView.setOnClickListener(new EditClickListener(this, listView, dbAddress));
    }

    class ViewHolder {

        TextView nameView;
        TextView phoneView;
        TextView addrView;
        ImageView defaultIcon;
        RelativeLayout updateView;
        RelativeLayout deleteView;
    }

    /**
     * Saves the given fields under add_addr_id. SetDefaultCallback receives the result: on success
     * it broadcasts message 4083 so the manager list reloads, and otherwise it shows a toast in
     * context.
     */
    public void saveAddress(Context context, long add_addr_id, DBAddr addr, String name, String mobile, boolean default_addr) {
        DTApplication.getInstance().getComponent(AddressController.class).saveAddress(add_addr_id, addr, name, mobile, default_addr, new SetDefaultCallback(this, null, 0, context));
    }

}
