/*
 * Four long timestamps for an order's address, delivery, share-order and receipt steps.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBTimePoint implements Serializable {

    public long set_addr_time;
    public long delivery_time;
    public long share_order_time;
    public long confirm_receipt_time;

}
