/*
 * Buy entry with rank, time, count, the numbers list and an isOpenDetail int.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;
import java.util.List;

public class DBUserBuyListBean implements Serializable, Comparable<DBUserBuyListBean> {
    public int rank;
    public long buy_time;
    public int buy_num;
    public List<Integer> numbers;

    public int isOpenDetail;


    /**
     * Puts the later buy_time first: with this 300 and the other 100 it returns -200.
     */
    @Override
    public int compareTo(DBUserBuyListBean userBuyListBean) {
        return (int) (-(buy_time - userBuyListBean.buy_time));
    }
}
