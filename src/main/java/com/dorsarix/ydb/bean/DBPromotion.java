package com.dorsarix.ydb.bean;

import java.io.Serializable;

/**
 * One coupon activity rule from protocol.coupon_activity_rules; the list is cached as JSON in the
 * preferences.
 */
public class DBPromotion implements Serializable {

    public int activity_id;
    public String name;
    public String description;
    public long valid_start; // time stamp
    public long valid_end; // time stamp
}
