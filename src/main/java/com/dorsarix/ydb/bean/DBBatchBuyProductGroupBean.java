/*
 * Holds buy_num and out_of_pocket ints plus a list of DBBatchBuyList entries, each pairing a group
 * with an order_sn.
 */
package com.dorsarix.ydb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 中奖号码以及分享提醒界面
 */

public class DBBatchBuyProductGroupBean implements Serializable {

    public int buy_num;
    public int out_of_pocket;

    public List<DBBatchBuyList> orders;
}
