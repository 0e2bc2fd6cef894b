package com.obvevik.market.bean;

import com.dorsarix.ydb.bean.DBAddress;

import java.util.List;

/**
 * 订单详情 数据结构
 */
public class MOrderDetail {
    public String order_sn;
    public List<MProducts> products;
    public int order_status;
    /**
     * Reuses DBAddress from com.dorsarix.ydb rather than a bean in this package.
     */
    public DBAddress shipping_addr;
    public MPayInfo pay_info;
    public MExpress express;
    public String memo;
    public long deadline;
    public MInvoice invoice;
}
