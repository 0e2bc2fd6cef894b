package com.dorsarix.ydb.bean;

import java.util.List;

/**
 * Wraps a list of DBCoupon entries and has no paging field.
 */
public class DBCouponsList {

    public List<DBCoupon> coupons;
}
