package com.obvevik.market.bean;

/**
 * 物流信息
 */
public class MExpress {
    /**
     * Held by MOrderDetail.express; unset fields stay null or 0.
     */
    public String company;          //快递公司
    public String express_sn;       //快递单号
    public long dilivery_time;      //发货时间
}
