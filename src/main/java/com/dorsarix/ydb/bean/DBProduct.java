/*
 * A user's entry for one group: order serial, buy count, share-order state, rank, publish time,
 * lucky number, nested DBProductInfo and record status.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBProduct implements Serializable {

    public int group_id;
    public int record_id;
    public int buy_num;
    public String order_sn;
    public int share_order_status;
    public int share_order_id;
    public long rank;
    public long publish_time;
    public int lucky_num;
    public DBProductInfo product_info;
    public int record_status;
    public String status_addition;
}
