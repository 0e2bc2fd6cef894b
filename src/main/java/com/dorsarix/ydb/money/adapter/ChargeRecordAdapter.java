/*
 * BaseAdapter for deposit records over a list supplied by the caller. That list can be
 * MoneyRecordModel's live list, so notifyDataSetChanged picks up appended pages. getView reuses
 * convertView and its tagged holder when the list view passes one, and otherwise inflates a fresh
 * row. It then fills the payment channel, formatted creation time, amount in yuan and payment
 * status. The status is read from MoneyRecordModel's single order status, not from the record.
 */
package com.dorsarix.ydb.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserChargeRecoderBean;
import com.dorsarix.ydb.money.MoneyRecordModel;

import java.util.List;

/**
 * ChargeRecord适配器
 */

public class ChargeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<DBUserChargeRecoderBean> items;

    public ChargeRecordAdapter(Context context, List<DBUserChargeRecoderBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Row count follows the backing list at each call, so rows added to it appear after the
        // adapter is told the data changed.
        return items.size();
    }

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
        ChargeAdapterHolder viewHolder;
        // A null convertView means no row can be recycled, so the views are looked up once and
        // kept in a holder on the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_record, null);
            viewHolder = new ChargeAdapterHolder();
            viewHolder.bankText = (TextView) convertView.findViewById(R.id.tv_bank);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.payedText = (TextView) convertView.findViewById(R.id.tv_payed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChargeAdapterHolder) convertView.getTag();
        }
        String bankInfo = items.get(position).pay_type_info;//支付渠道
        viewHolder.bankText.setText(bankInfo);//设置支付渠道
        String time = DisplayUtil.formatDate(items.get(position).create, "yyyy-MM-dd HH:mm:ss");
        viewHolder.timeText.setText(time);
        // Integer division turns fen into whole yuan: 9950 shows as "99".
        viewHolder.countText.setText(items.get(position).coinbalance / 100 + "");//设置元

        /**
         * 支付状态
         */
        int orderStatus = DTApplication.getInstance().getComponent(MoneyRecordModel.class).getOrderStatus();
        // Status 0 shows pending and 2 shows paid; any other value leaves payedText as it was.
        if (orderStatus == 0) {
            viewHolder.payedText.setText("待付款");
        } else if (orderStatus == 2) {
            viewHolder.payedText.setText("已付款");
        }
        return convertView;
    }

    /**
     * Holder kept in each row's tag so a recycled row skips findViewById.
     */
    class ChargeAdapterHolder {
        TextView bankText;//支付渠道
        TextView timeText;//获取时间
        TextView countText;//获得数量
        TextView payedText;//由于没有支付的状态 所以可能要在model层里面设置
    }
}
