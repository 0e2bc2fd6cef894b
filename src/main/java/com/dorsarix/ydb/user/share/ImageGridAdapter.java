/*
 * Shows the create-share image list as grid tiles. An "add:" entry becomes the add tile; other
 * entries are remote URLs or local file paths. The adapter holds the activity's imagePaths list
 * itself, so callers change that list and then call notifyDataSetChanged. Taps post the add and
 * delete messages through AddImageClickListener and DeleteImageClickListener.
 */
package com.dorsarix.ydb.user.share;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    private boolean deletable;

    public ImageGridAdapter(List<String> items, Context context, boolean deletable) {
        this.items = items;
        this.context = context;
        this.deletable = deletable;
    }

    @Override
    public int getCount() {
        // Shows at most nine tiles, so with nine images plus the placeholder (ten entries) the
        // placeholder tile is left out.
        return items.size() <= 9 ? items.size() : 9;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageGridViewHolder holder;
        if (view == null) {
            holder = new ImageGridViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_create_share_img, null);
            holder.image = (DTImageView) view.findViewById(R.id.img_adapter_create_share);
            holder.deleteButton = (ImageView) view.findViewById(R.id.delete_adapter_create_share);
            if (!deletable) {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
            view.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) view.getTag();
        }
        // Tiles are reused, so each branch sets the delete button's visibility and the tap
        // listener again.
        if (items.get(i).equals("add:")) {
            holder.deleteButton.setVisibility(View.INVISIBLE);
            // The add icon is loaded through the image view as a res: URI built from the resource
            // id.
            holder.image.setURL(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.r_android_fenxiang_tianjia)).build().toString());
            holder.image.setOnClickListener(new AddImageClickListener(this));
        } else {
            // Shows again a delete button that a reused add tile had hidden. The captured index i
            // is the list position removed on tap.
            if(deletable){
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new DeleteImageClickListener(this,i));
            }

            if (items.get(i).startsWith("http"))
                holder.image.setURL(items.get(i));
            else
                holder.image.setURL("file:///" + items.get(i));

            // Clears an add listener left on a reused tile.
            holder.image.setOnClickListener(null);
        }
        return view;
    }

    class ImageGridViewHolder {
        DTImageView image;
        ImageView deleteButton;
    }

}
