/*
 * Record of a user and a product with nickname, uid, avatar and a long time.
 */
package com.dorsarix.ydb.bean;

public class NewLuckyRecordBean {

    public String nickname;
    public int uid;
    public String avatar;
    public String product;
    public long time;
}
