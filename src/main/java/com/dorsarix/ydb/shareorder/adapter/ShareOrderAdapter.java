/*
 * Binds a list of share orders to list rows, reusing inflated rows through a view holder stored as
 * each row's tag. Each bind attaches fresh listeners that carry the row index back to this
 * adapter, and those listener classes read context and orders directly through package access. The
 * product name line is hidden on every row when the adapter is built with hideProduct. The image
 * strip shows one to four thumbnails, or three thumbnails plus a total-count label when there are
 * more.
 */
package com.dorsarix.ydb.shareorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBShareOrder;

import java.util.List;

public class ShareOrderAdapter extends BaseAdapter {
    /**
     * Package-private so the listener classes in this package can start activities from it.
     */
    Context context;
    private boolean hideProduct;
    /**
     * Stored by reference from the constructor, and replaceOrders mutates this same object, so the
     * list the caller passed in changes too.
     */
    List<DBShareOrder> orders;

    public ShareOrderAdapter(Context context, List<DBShareOrder> orders, boolean hideProduct) {
        this.context = context;
        this.orders = orders;
        this.hideProduct = hideProduct;
    }

    /**
     * Refills the existing list in place instead of swapping the reference, then asks the view to
     * rebind. If list is the same object as orders, clear empties it first and addAll then adds
     * nothing back.
     */
    public void replaceOrders(List<DBShareOrder> list) {
        orders.clear();
        orders.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * getItem and getItemId return fixed values for every row; the listeners index orders directly
     * rather than going through them.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child lookups are done once and cached in the tag.
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the XML root are not applied to the
            // inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_order, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (DTImageView) convertView.findViewById(R.id.dt_head);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.theme = (TextView) convertView.findViewById(R.id.tv_theme);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.term = (TextView) convertView.findViewById(R.id.tv_term);
            viewHolder.joinCount = (TextView) convertView.findViewById(R.id.tv_join_count);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_image);
            viewHolder.image1 = (DTImageView) convertView.findViewById(R.id.dt_1);
            viewHolder.image2 = (DTImageView) convertView.findViewById(R.id.dt_2);
            viewHolder.image3 = (DTImageView) convertView.findViewById(R.id.dt_3);
            viewHolder.image4 = (DTImageView) convertView.findViewById(R.id.dt_4);
            viewHolder.imageCountContainer = (RelativeLayout) convertView.findViewById(R.id.rl_image_count);
            viewHolder.imageCountText = (TextView) convertView.findViewById(R.id.tv_image_count);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps the values of its earlier position, so every field and
            // visibility below must be set on each bind or old content stays visible.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (hideProduct) {
            viewHolder.productName.setVisibility(View.GONE);
        } else {
            viewHolder.productName.setVisibility(View.VISIBLE);
            viewHolder.productName.setText(orders.get(position).product_name);
        }

        viewHolder.avatar.setCircle(true);
        viewHolder.avatar.setURL(orders.get(position).creator.avatar);
        viewHolder.nickname.setText(orders.get(position).creator.nickname);
        viewHolder.time.setText(DisplayUtil.formatDate(orders.get(position).created_time, "yyyy-MM-dd HH:mm:ss"));
        viewHolder.theme.setText(orders.get(position).theme);
        // Label text meaning "issue number:" followed by the order's group_id.
        viewHolder.term.setText("期号：" + orders.get(position).group_id);
        viewHolder.joinCount.setText(orders.get(position).current_count + "");
        viewHolder.content.setText(orders.get(position).detail);
        // New listeners are attached on every bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        viewHolder.avatar.setOnClickListener(new HeadClickListener(this, position));
        viewHolder.nickname.setOnClickListener(new NameClickListener(this, position));
        // Layout by image count: one to four images show that many thumbnails, and any unused
        // slots are hidden; zero images hide every slot and the count label.
        if (orders.get(position).img_list.length == 1) {
            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.image1.setURL(orders.get(position).img_list[0]);
            viewHolder.image2.setVisibility(View.GONE);
            viewHolder.image3.setVisibility(View.GONE);
            viewHolder.image4.setVisibility(View.GONE);
            viewHolder.imageCountContainer.setVisibility(View.GONE);
        } else if (orders.get(position).img_list.length == 2) {
            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.image1.setURL(orders.get(position).img_list[0]);
            viewHolder.image2.setVisibility(View.VISIBLE);
            viewHolder.image2.setURL(orders.get(position).img_list[1]);
            viewHolder.image3.setVisibility(View.GONE);
            viewHolder.image4.setVisibility(View.GONE);
            viewHolder.imageCountContainer.setVisibility(View.GONE);
        } else if (orders.get(position).img_list.length == 3) {
            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.image2.setVisibility(View.VISIBLE);
            viewHolder.image3.setVisibility(View.VISIBLE);
            viewHolder.image1.setURL(orders.get(position).img_list[0]);
            viewHolder.image2.setURL(orders.get(position).img_list[1]);
            viewHolder.image3.setURL(orders.get(position).img_list[2]);
            viewHolder.image4.setVisibility(View.GONE);
            viewHolder.imageCountContainer.setVisibility(View.GONE);
        } else if (orders.get(position).img_list.length == 4) {
            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.image2.setVisibility(View.VISIBLE);
            viewHolder.image3.setVisibility(View.VISIBLE);
            viewHolder.image4.setVisibility(View.VISIBLE);
            viewHolder.image1.setURL(orders.get(position).img_list[0]);
            viewHolder.image2.setURL(orders.get(position).img_list[1]);
            viewHolder.image3.setURL(orders.get(position).img_list[2]);
            viewHolder.image4.setURL(orders.get(position).img_list[3]);
            viewHolder.imageCountContainer.setVisibility(View.GONE);
        } else if (orders.get(position).img_list.length > 4) {
            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.image2.setVisibility(View.VISIBLE);
            viewHolder.image3.setVisibility(View.VISIBLE);
            viewHolder.image4.setVisibility(View.GONE);
            viewHolder.imageCountContainer.setVisibility(View.VISIBLE);
            viewHolder.image1.setURL(orders.get(position).img_list[0]);
            viewHolder.image2.setURL(orders.get(position).img_list[1]);
            viewHolder.image3.setURL(orders.get(position).img_list[2]);
            viewHolder.imageCountText.setText("共" + orders.get(position).img_list.length + "张");
        } else {
            viewHolder.image1.setVisibility(View.GONE);
            viewHolder.image2.setVisibility(View.GONE);
            viewHolder.image3.setVisibility(View.GONE);
            viewHolder.image4.setVisibility(View.GONE);
            viewHolder.imageCountContainer.setVisibility(View.GONE);
        }

        // A tap on the row opens the detail screen; the avatar and nickname have their own
        // listeners, so taps on them open the profile instead.
        convertView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so getView does not repeat findViewById on reuse.
     */
    class ViewHolder {
        DTImageView avatar;
        TextView nickname, time, theme, productName,term, joinCount, content;
        LinearLayout imageContainer;
        DTImageView image1, image2, image3, image4;
        RelativeLayout imageCountContainer;
        TextView imageCountText;
    }
}
