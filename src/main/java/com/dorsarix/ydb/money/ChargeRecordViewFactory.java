/*
 * Renders deposit records as rows of a DTListView. createView inflates a row and caches its four
 * text views in a holder stored as the view's tag. bindView pulls that holder back and fills it
 * from one record. Payment status does not come from the record but from the one order status that
 * MoneyRecordModel keeps, so every row shows the same status.
 */
package com.dorsarix.ydb.money;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserChargeRecoderBean;

public class ChargeRecordViewFactory implements DTListView.ItemRenderer<DBUserChargeRecoderBean> {
    @Override
    public View createView(DTListView listView, LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.item_charge_record, null);
        ChargeRecordHolder viewHolder = new ChargeRecordHolder();
        viewHolder.bankText = (TextView) itemView.findViewById(R.id.tv_bank);
        viewHolder.timeText = (TextView) itemView.findViewById(R.id.tv_time);
        viewHolder.countText = (TextView) itemView.findViewById(R.id.tv_count);
        viewHolder.payedText = (TextView) itemView.findViewById(R.id.tv_payed);
        // The tag lets bindView reach the text views without calling findViewById again for each
        // bind.
        itemView.setTag(viewHolder);
        return itemView;
    }

    @Override
    public void bindView(DTListView dtListView, int i, View itemView, DBUserChargeRecoderBean chargeRecoderBean, Object o) {
        ChargeRecordHolder viewHolder = (ChargeRecordHolder) itemView.getTag();
        String bankInfo = chargeRecoderBean.pay_type_info;//支付渠道
        viewHolder.bankText.setText(bankInfo);//设置支付渠道
        String time = DisplayUtil.formatDate(chargeRecoderBean.create,"yyyy-MM-dd HH:mm:ss");
        viewHolder.timeText.setText(time);
        // coinbalance is shown as stored, with no division by 100.
        viewHolder.countText.setText(chargeRecoderBean.coinbalance + "");

        /**
         * 支付状态
         */
        int orderStatus = DTApplication.getInstance().getComponent(MoneyRecordModel.class).getOrderStatus();
        // Only 0 and 1 are mapped; any other status leaves payedText as it was, which on a reused
        // row is the earlier binding's text.
        if (orderStatus == 0) {
            viewHolder.payedText.setText("待付款");
        } else if (orderStatus == 1) {
            viewHolder.payedText.setText("已付款");
        }
    }

    /**
     * Holder cached in the row's tag, one per inflated view.
     */
    class ChargeRecordHolder {
        TextView bankText;//支付渠道
        TextView timeText;//获取时间
        TextView countText;//获得数量
        TextView payedText;//由于没有支付的状态 所以可能要在model层里面设置
    }
}
