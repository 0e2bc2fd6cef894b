/*
 * Buyer row in a group with rank, buy time, count and user profile fields.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBGroupUserInfo implements Serializable, Comparable<DBGroupUserInfo> {

    public int rank;
    public long buy_time;
    public int uid;
    public String avatar;
    public int buy_num;
    public String nickname;
    public String city;
    public String ip;

    /**
     * Puts the later buy_time first: with this 200 and the other 100 it returns -(100) = -100, so
     * this sorts ahead.
     */
    @Override
    public int compareTo(DBGroupUserInfo groupUserInfo) {
        return (int) (-(buy_time - groupUserInfo.buy_time));
    }
}
