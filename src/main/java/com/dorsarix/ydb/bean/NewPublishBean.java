/*
 * Published group result: status, product info, unit price, lucky user and lucky number, and
 * publish time.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class NewPublishBean implements Serializable {

    public int group_id;
    public int status;
    public DBProductInfo product_info;
    public int unit_price;
    public DBGroupUserInfo lucky_user_info;
    public int lucky_num;
    public long publish_time;
}
