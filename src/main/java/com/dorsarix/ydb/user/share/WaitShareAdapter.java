/*
 * Shows one row for each waiting share order. getView inflates adapter_wait_share only when no
 * recycled view is given, and keeps its child views in a ViewHolder stored as the view's tag. It
 * then binds the image, lucky number, name and publish time. The entity's state decides the button
 * text, whether the button is shown and whether the rejection banner is shown. The button and the
 * whole row each get a listener that opens CreateShareActivity for that entity, and replaceData
 * swaps in a new list.
 */
package com.dorsarix.ydb.user.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.core.DTImageView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.WaitShareBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户正在分享奖品的adapter
 */
public class WaitShareAdapter extends BaseAdapter {
    /**
     * Package-private so the click listeners can use it to start activities.
     */
    Context context;
    private List<WaitShareBean> shareList;


    public WaitShareAdapter(Context context, List<WaitShareBean> shareList) {
        this.context = context;
        this.shareList = shareList;
    }

    /**
     * Copies the new rows into the adapter's own list instance rather than replacing the
     * reference. notifyDataSetChanged then makes the ListView ask for the count and the rows
     * again.
     */
    public void replaceData(List<WaitShareBean> shareList) {
        this.shareList.clear();
        this.shareList.addAll(shareList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shareList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not available through getItem; getView reads shareList by position directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        ViewHolder holder;
        // A null view means nothing can be recycled, so the layout is inflated and its child
        // lookups are cached once.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_wait_share, null);

            holder.image = (DTImageView) view.findViewById(R.id.image_adapter_wait_share);
            holder.nameView = (TextView) view.findViewById(R.id.name_adapter_wait_share);
            holder.luckyNumView = (TextView) view.findViewById(R.id.lucky_num_adapter_wait_share);
            holder.publishTimeView = (TextView) view.findViewById(R.id.publish_time_adapter_wait_share);
            holder.actionButton = (TextView) view.findViewById(R.id.btn_adapter_wait_share);
            holder.unpassView = (LinearLayout) view.findViewById(R.id.unpass_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        WaitShareBean entity = shareList.get(i);

        holder.image.setURL(entity.getFirst_img_url());
        // Joining with an empty string turns the value into text. A bare int passed to setText
        // would be read as a string resource id.
        holder.luckyNumView.setText(entity.getLucky_num() + "");
        holder.nameView.setText(entity.getName());
        // publish_time is read as milliseconds since the epoch and shown in the device time zone,
        // with the milliseconds after a final colon.
        holder.publishTimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(entity.getPublish_time())));

        // A recycled view may hold a button that state 4 hid, so the button is shown again before
        // the state decides.
        holder.actionButton.setVisibility(View.VISIBLE);
        // States 0 to 3 each set the button label, and only state 3 shows the rejection banner.
        // State 1 shows a button with empty text, and state 4 hides the button.
        switch (entity.getState()) {
            case 0:
                //还没编辑
                holder.unpassView.setVisibility(View.INVISIBLE);
                holder.actionButton.setText("立即晒单");
                break;
            case 1:
                holder.unpassView.setVisibility(View.INVISIBLE);
                holder.actionButton.setText("");
                break;
            case 2:
                //已经提交，待后台审批
                holder.unpassView.setVisibility(View.INVISIBLE);
                holder.actionButton.setText("审核中");
                break;
            case 3:
                //已经审批，不通过
                holder.unpassView.setVisibility(View.VISIBLE);
                holder.actionButton.setText("修改晒单");
                break;
            case 4:
                holder.unpassView.setVisibility(View.INVISIBLE);
                holder.actionButton.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // New listeners are attached on every bind, so a recycled view's clicks always refer to
        // the entity it currently shows.
        holder.actionButton.setOnClickListener(new WaitShareButtonClickListener(this, entity));
        view.setOnClickListener(new WaitShareRowClickListener(this, entity));

        return view;
    }



    /**
     * Holds the findViewById results so a recycled row does not have to look them up again.
     */
    class ViewHolder {
        DTImageView image;
        TextView nameView;
        TextView luckyNumView;
        TextView publishTimeView;
        TextView actionButton;
        LinearLayout unpassView;

    }

}
