package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBCoupon implements Serializable {

    public int coupon_id;
    public String name;
    public String description;
    public int value;
    public int max_value;
    /**
     * value, max_value and threshold are ints, so they hold no fractions.
     */
    public int threshold; // money needed to use the coupon;
    public String use_time;
    public String get_time;
    public String coupon_code;

    public int type;
    public int apply_to_specified; // type = 4, 支持单个或多个商品
    /**
     * Product ids for this coupon, read together with apply_to_specified.
     */
    public int[] apply_to_products;
    public long valid_start; // time stamp
    public long valid_end; // time stamp
}
