/*
 * One order: product lines with quantities, a status, payment details and a deadline.
 */
package com.obvevik.market.bean;

import java.util.List;

/**
 * 订单数据结构
 */
public class MGeneralOrder {
    public List<MProducts> products;
    public String order_sn;
    public int order_status;
    public MPayInfo pay_info;
    public long deadline;
}
