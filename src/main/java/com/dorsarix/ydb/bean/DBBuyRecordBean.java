/*
 * Purchase record of a user and a product with buy count and time, comparable by time.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;

public class DBBuyRecordBean implements Serializable, Comparable<DBBuyRecordBean> {

    public String nickname;
    public String avatar;
    public int uid;
    public String product;
    public long buy_num;
    public long time;

    /**
     * Sorts newest first: with this.time 200 and the other's 100 it returns -1, so this sorts
     * earlier; equal times give 0.
     */
    @Override
    public int compareTo(DBBuyRecordBean buyRecordBean) {
        if (buyRecordBean.time < time) {
            return -1;
        } else if (buyRecordBean.time == time) {
            return 0;
        } else {
            return 1;
        }
    }
}
