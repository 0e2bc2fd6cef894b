package com.obvevik.market.bean;

/**
 * 订单 商品list struct
 */
public class MProducts {
    /**
     * One order line: this product plus buy_num units of it.
     */
    public MProduct product;
    public int buy_num;
}
