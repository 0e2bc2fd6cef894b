/*
 * Charge-record page with a lastpage flag, the DepositInfo list and an order_status int.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

/**
 * 用户充值记录
 */
public class DBUserChargeRecoderList {
    public boolean lastpage;
    public List<DBUserChargeRecoderBean> DepositInfo;
    public int order_status;//0 充值成功 1其他 其他状态待定

}
