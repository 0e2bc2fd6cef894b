/*
 * Past group result that uses ProductInfo rather than DBProductInfo, with the lucky user, lucky
 * number, count, publish time and status.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class PastPublish implements Serializable {
    public int group_id;
    public int current_count;
    public DBGroupUserInfo lucky_user_info;
    public ProductInfo product_info;
    public int lucky_num;
    public long publish_time;
    public int status;


}
