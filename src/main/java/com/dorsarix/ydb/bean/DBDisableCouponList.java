/*
 * Pairs a DBCoupon list with an int last_id.
 */
package com.dorsarix.ydb.bean;

import java.util.List;

public class DBDisableCouponList {

    public int last_id;
    public List<DBCoupon> coupons;
}
