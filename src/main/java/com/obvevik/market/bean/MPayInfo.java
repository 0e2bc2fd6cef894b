/*
 * Payment details attached to both a general order and an order detail.
 */
package com.obvevik.market.bean;

/**
 * 支付信息
 */
public class MPayInfo {
    public int pay_id;
    public int pay_amount;
    public String pay_data;
    public int pay_type;
    public String pay_description;
    public int pay_status;
}
